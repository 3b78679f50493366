/*
 * Binds the processing activity to FileTransferService. On connect it stores the service and a
 * bound flag and refreshes the file list; on disconnect it clears both.
 */
package com.mivaro.market.ui.activity.management;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.market.core.service.FileTransferBinder;

final class FreeShareProcessingServiceConnection implements ServiceConnection{
	
	final FreeShareProcessingActivity activity; 
	
	FreeShareProcessingServiceConnection(FreeShareProcessingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only when the service hands back a FileTransferBinder, as a local bound
		// service does.
		FileTransferBinder binder = (FileTransferBinder) service;
		activity.fileTransferService = binder.getService();
		activity.serviceBound = true;
		
		// Runs after both fields are set, so the refresh sees the connected service.
		FreeShareProcessingActivity.refreshFileList(activity);
	}

    @Override  
    public final void onServiceDisconnected(ComponentName name) {  
    	activity.fileTransferService = null;
    	activity.serviceBound = false;
    }  
}
