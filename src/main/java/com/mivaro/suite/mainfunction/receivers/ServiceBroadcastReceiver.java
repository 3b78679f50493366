/*
 * Stops SmsService when a broadcast with the action "NotifyServiceStop" arrives, matched
 * case-insensitively; stopping that service runs its onDestroy, which shuts down its executor and
 * socket listener.
 */
package com.mivaro.suite.mainfunction.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.util.LogUtil;
import com.mivaro.suite.service.SmsService;

/**
 * 服务广播接收
 */
public class ServiceBroadcastReceiver extends BroadcastReceiver {

	/**
	 * 接收服务管理广播
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 *      Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("NotifyServiceStop".equalsIgnoreCase(action)) {
			LogUtil.debug("ServiceBroadcastReceiver", "NotifyServiceStop called..");
			// Although the variable is named resetService, the intent is only used to stop the
			// service; nothing here starts it again.
			Intent resetService = new Intent(context, SmsService.class);
			context.stopService(resetService);
		}
	}

}
