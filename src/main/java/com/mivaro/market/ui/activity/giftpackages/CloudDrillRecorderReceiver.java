/*
 * Refreshes the cloud drill recorder's list on any broadcast, whatever the intent holds. The null
 * check skips the refresh while listView is still unset.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloudDrillRecorderReceiver extends BroadcastReceiver {
	
	CloudDrillRecorderActivity activity;
	CloudDrillRecorderReceiver(CloudDrillRecorderActivity acty){
		activity = acty;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		 if (activity.listView != null) {
			 activity.listView.refresh();
         }

	}

}
