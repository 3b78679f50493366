/*
 * Starts the system uninstall flow for an installed app when its uninstall icon is tapped. It
 * first closes the row's action panel, both in the adapter's expandedPosition and directly on the
 * holder's view, then sends an ACTION_DELETE intent with a package URI for the app.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;

final class UninstallClickListener implements View.OnClickListener {
	UninstallClickListener(InstalledAppAdapter2 adapter, UninstallViewHolder holder, InstalledAppInfoModel model) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
	}

	final InstalledAppAdapter2 adapter;
	final UninstallViewHolder holder;
	final InstalledAppInfoModel model;

	public final void onClick(View view) {
		this.adapter.expandedPosition = -1;
		// Hiding the view directly updates this row at once, since notifyDataSetChanged is not
		// called here.
		this.holder.subLayout.setVisibility(View.GONE);
		Uri uri = Uri.parse("package:" + this.model.getPackageName());
		Intent intent = new Intent("android.intent.action.DELETE", uri);
		adapter.activity.startActivity(intent);
	}
}
