/*
 * Handles a transfer disconnect broadcast by storing on the processing activity whether the
 * transfer completed, showing the matching toast, refreshing the activity's file list and stopping
 * FileTransferService.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.service.FileTransferService;

final class FreeShareDisconnectReceiver extends BroadcastReceiver{
	final FreeShareProcessingActivity activity;

	FreeShareDisconnectReceiver(FreeShareProcessingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent paramIntent) {
		// A missing extra counts as not completed, so the second message is shown.
		activity.transferCompleted = paramIntent.getBooleanExtra("disconnected_type", false);
		Toast.makeText(activity, activity.transferCompleted ? activity.getResources().getString(R.string.manage_info_share12) : 
			activity.getResources().getString(R.string.manage_info_share13), Toast.LENGTH_SHORT).show();
		
		FreeShareProcessingActivity.refreshFileList(activity);
		
		Intent fileTransferService = new Intent(activity, FileTransferService.class);
        activity.stopService(fileTransferService);
	}
	
}
