/*
 * Lists installed apps as rows with icon, name, size and version, plus a hidden action panel with
 * open, details, share, settings and uninstall entries. At most one row's panel is open:
 * expandedPosition holds its index or -1, and the listeners created in getView change it and call
 * notifyDataSetChanged. Each bind looks the package up in PackageManager for its icon, and a
 * failed lookup removes the model from the list after the current layout pass.
 */
package com.mivaro.market.ui.adapter3;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.InstalledAppInfoModel;

import java.util.List;

public final class InstalledAppAdapter2 extends BaseAdapter {
	/**
	 * Index of the row whose action panel is shown, or -1 when none; read and written by the click
	 * listeners in this package.
	 */
	int expandedPosition = -1;
	Activity activity;
	private List<InstalledAppInfoModel> apps;
	private PackageManager packageManager;

	public InstalledAppAdapter2(List<InstalledAppInfoModel> apps,
			Activity activity) {
		this.apps = apps;
		this.activity = activity;
		this.packageManager = activity.getPackageManager();
	}

	public final int getCount() {
		return this.apps.size();
	}

	public final Object getItem(int position) {
		return this.apps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Views are inflated and cached in an UninstallViewHolder only when convertView is null;
	 * otherwise the holder comes from the tag, and every field and listener below is rebound
	 * because the row may have shown another app.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		UninstallViewHolder holder = null;
		if (convertView == null) {
			holder = new UninstallViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_app_uninstall, null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_uninstall);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.iv_app_icon));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.tv_app_name));
			holder.sizeView = ((TextView) convertView
					.findViewById(R.id.tv_app_size));
			holder.versionView = ((TextView) convertView
					.findViewById(R.id.tv_app_version));
			holder.operationIcon = ((ImageView) convertView
					.findViewById(R.id.tv_app_operation));
			holder.subLayout = ((RelativeLayout) convertView
					.findViewById(R.id.rl_item_sub));
			holder.openView = ((TextView) convertView
					.findViewById(R.id.tv_app_open));
			holder.detailView = ((TextView) convertView
					.findViewById(R.id.tv_app_detail));
			holder.shareView = ((TextView) convertView
					.findViewById(R.id.tv_app_share));
			holder.propertiesView = ((TextView) convertView
					.findViewById(R.id.tv_app_properties));
			convertView.setTag(holder);
		} else {
			holder = (UninstallViewHolder) convertView.getTag();
		}

		InstalledAppInfoModel model = this.apps.get(position);
		// With expandedPosition 2, only position 2 shows its panel and all others hide it, which
		// also resets recycled rows.
		if (this.expandedPosition == position) {
			holder.subLayout.setVisibility(View.VISIBLE);
		} else {
			holder.subLayout.setVisibility(View.GONE);
		}
		PackageInfo info = null;
		try {
			// getPackageInfo throws NameNotFoundException for a missing package, so info stays
			// null only through the catch below.
			info = this.packageManager.getPackageInfo(model.getPackageName(), 0);
			Drawable icon = (info.applicationInfo
					.loadIcon(this.packageManager));
			// When no icon loads, a recycled row keeps the image it showed before.
			if (icon != null) {
				holder.iconView.setImageDrawable(icon);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The package is gone (uninstalled meanwhile): drop it from the list
		if (info == null) {
			// The list shifts up by one after the removal, so a kept index could open the panel of
			// a different app.
			this.expandedPosition = -1;
			// Removed once this layout pass, which may still bind later positions, is over.
			parent.post(new Runnable() {
				public void run() {
					apps.remove(model);
					notifyDataSetChanged();
				}
			});
		}
		holder.nameView.setText(model.getAppName());
		holder.sizeView.setText(Formatter.formatFileSize(this.activity,
				model.getAppSize()));
		holder.versionView.setText(model.getVersionName());
		// Listeners are created on each bind because they capture this position and model,
		// replacing those a recycled view carried.
		holder.itemLayout.setOnClickListener(new ExpandToggleListener(this,
				position));
		holder.operationIcon.setOnClickListener(new UninstallClickListener(
				this, holder, model));
		holder.openView.setOnClickListener(new OpenAppListener(this, model));
		holder.detailView
				.setOnClickListener(new AppInfoDialogListener(this, model));
		holder.shareView.setOnClickListener(new ShareApkListener(this, model,
				holder));
		holder.propertiesView.setOnClickListener(new OpenSettingsListener(this,
				model));
		return convertView;
	}
}
