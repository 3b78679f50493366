/*
 * Caches the views of one installed-app row for InstalledAppAdapter2: the summary with icon, name,
 * size, version and uninstall icon, and the sub layout with open, detail, share and properties
 * entries that getView shows only for the expanded row.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UninstallViewHolder {
	UninstallViewHolder(InstalledAppAdapter2 adapter) {
		this.adapter = adapter;
	}

	final InstalledAppAdapter2 adapter;

    RelativeLayout itemLayout;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView versionView;
    ImageView operationIcon;

    RelativeLayout subLayout;
    TextView openView;
    TextView detailView;
    TextView shareView;
    TextView propertiesView;
}
