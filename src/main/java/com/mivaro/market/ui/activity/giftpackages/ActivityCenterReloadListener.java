/*
 * Turns a trigger from the list widget into a call to the activity center's loadConfig, so each
 * trigger reloads its configuration.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.mivaro.market.ui.widget.TriggerListener;

final class ActivityCenterReloadListener implements TriggerListener {
	ActivityCenterActivity activity;
	ActivityCenterReloadListener(ActivityCenterActivity acty){
		activity = acty;
	}
	@Override
	public final void onTrigger() {
		activity.loadConfig();
	}

}
