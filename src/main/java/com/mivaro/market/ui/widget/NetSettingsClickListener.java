/*
 * Opens the system settings screen from the owner's activity, using a Settings.ACTION_SETTINGS
 * intent, when the settings button on the offline error screen is tapped.
 */
package com.mivaro.market.ui.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

final class NetSettingsClickListener implements OnClickListener {
	
	final LoadStateView owner;
	
	NetSettingsClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
	
}
