/*
 * Shows and cancels toasts from any thread by posting tasks to a main-looper Handler; the last
 * toast shown is kept in a shared static field.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.market.App;

public final class ToastUtils {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	static Toast toast = null;

	public static void cancelToast() {
		mainHandler.post(new CancelToastTask());
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 */
	public static void showToast(String message) {

		Context context = App.getInstance();
		// A null message is shown as an empty toast.
		final String msg = TextUtils.isEmpty(message) ? "" : message;
		mainHandler.post(new ShowToastTask(context, msg));
	}
}
