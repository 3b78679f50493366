/*
 * Shows a share dialog for an installed app's APK when the share entry is tapped. It fills an
 * APK-type ShareDataModel with the package name, app name and file path, plus the bitmap currently
 * shown in the row's icon view, which it reads through the row's holder.
 */
package com.mivaro.market.ui.adapter3;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.ui.dialoag.ShareDialog;

final class ShareApkListener implements View.OnClickListener {
	ShareApkListener(InstalledAppAdapter2 adapter, InstalledAppInfoModel model, UninstallViewHolder holder) {
		this.adapter = adapter;
		this.model = model;
		this.holder = holder;
	}

	final InstalledAppAdapter2 adapter;
	final InstalledAppInfoModel model;
	final UninstallViewHolder holder;

	public final void onClick(View view) {
		ShareDialog dialog = new ShareDialog(adapter.activity);
		ShareDataModel dataModel = new ShareDataModel(ShareDataModel.ShareType.APK_DATA);
		// The icon view's drawable must be a BitmapDrawable for this cast to succeed.
		dataModel.setShareApk(model.getPackageName(), model.getAppName(), ((BitmapDrawable) holder.iconView.getDrawable()).getBitmap(), model.getFilePath());
		dialog.setShareData(dataModel);
		dialog.show();
	}
}
