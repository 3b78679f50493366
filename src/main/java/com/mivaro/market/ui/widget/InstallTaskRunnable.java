/*
 * Installs the owner's download task through InstallHelper, using the application instance.
 * OperationClickListener starts it on a new Thread, so the install runs off the caller's thread.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.App;
import com.mivaro.market.util.InstallHelper;

final class InstallTaskRunnable implements Runnable {

	final OperationClickListener owner;
	
	InstallTaskRunnable(OperationClickListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
		InstallHelper.getInstance().installApk(App.getInstance(), owner.downloadTask);
	};
	
}
