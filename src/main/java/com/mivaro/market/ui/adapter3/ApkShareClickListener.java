/*
 * Builds an APK-type ShareDataModel from the row's package name, display name, thumbnail and file
 * path, and shows it in a ShareDialog created on the adapter's context. The bitmap is the
 * thumbnail the adapter loaded while binding the row.
 */
package com.mivaro.market.ui.adapter3;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.ui.dialoag.ShareDialog;

/**
 * <p/>
 * 分享监听
 */
final class ApkShareClickListener implements View.OnClickListener {
    final LocalApkAdapter adapter;
    final LocalApkModel model;
    /**
     * Captured at bind time so sharing reuses the row's icon instead of loading it again; it is
     * null when no thumbnail was found.
     */
    final Bitmap bitmap;

    ApkShareClickListener(final LocalApkAdapter adapter, final LocalApkModel model, final Bitmap bitmap) {
        this.adapter = adapter;
        this.model = model;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(final View view) {
        ShareDialog shareDialog = new ShareDialog(this.adapter.context);
        final ShareDataModel shareData = new ShareDataModel(ShareDataModel.ShareType.APK_DATA);
        shareData.setShareApk(this.model.getApkPackageName(), this.model.getApkName(), this.bitmap, this.model.getFilePath());
        shareDialog.setShareData(shareData);
        shareDialog.show();
    }
}
