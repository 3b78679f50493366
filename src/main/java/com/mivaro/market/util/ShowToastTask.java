/*
 * Shows a message as a short toast on the main thread and stores it in ToastUtils.toast so
 * cancelToast can dismiss it.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.widget.Toast;

final class ShowToastTask implements Runnable {
	final Context context;
	final String message;
	final int duration;

	ShowToastTask(Context context, String message) {
		
		this.context = context;
		this.message = message;
		duration = 0;
		
	}
	

	public final void run() {
		ToastUtils.toast = Toast.makeText(context, message,
				duration);
		ToastUtils.toast.show();
	}
}
