/*
 * Refreshes the processing activity's file list on each broadcast it receives, without reading the
 * intent.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FreeShareProcessingReceiver extends BroadcastReceiver{
	final FreeShareProcessingActivity activity;

	FreeShareProcessingReceiver(FreeShareProcessingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		FreeShareProcessingActivity.refreshFileList(this.activity);
	}
	
}
