/*
 * Drives a one-message-at-a-time SMS send chain. "ACTION_SMS_SEND" starts SmsSendService, which
 * sends the oldest queued message. That service's "ACTION_SMS_NEXT" callback records the outcome
 * in the message's "type" column and re-broadcasts it with the row id. Only a successful send
 * starts the service again, so the next queued message goes out only after the previous one
 * succeeded.
 */
package com.mivaro.suite.mainfunction.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.mivaro.suite.service.SmsSendService;

/**
 * 短信相关广播接收
 */
public class SmsReceiver extends BroadcastReceiver {

	private static void startSendService(Context context) {
		context.startService(new Intent(context, SmsSendService.class));
	}

	/**
	 * Updates only the "type" column of the single row addressed by uri, which carries the message
	 * id appended by SmsSendService; the null selection relies on that id being in the uri.
	 */
	private static void updateType(Context context, Uri uri, int type) {
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("type", type);
		cr.update(uri, values, null, null);
	}

	/**
	 * 接收短信发送广播
	 * 
	 * @see BroadcastReceiver#onReceive(Context, Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("ACTION_SMS_SEND".equalsIgnoreCase(action)) {
			startSendService(context);
		}

		if ("ACTION_SMS_NEXT".equalsIgnoreCase(action)) {

			String actionName = null;
			// getResultCode is the code SmsManager attached to the sent PendingIntent. Radio-off
			// and no-service both write 6 and do not restart the service, so those messages wait
			// for a later "ACTION_SMS_SEND". Any other failure writes 5 and also stops the chain.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				actionName = "SmsSendAction_ACTION_SENT";
				updateType(context, intent.getData(), 2);
				startSendService(context);
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				actionName = "SmsSendAction_ACTION_QUEUE";
				updateType(context, intent.getData(), 6);
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				actionName = "SmsSendAction_ACTION_QUEUE";
				updateType(context, intent.getData(), 6);
				break;
			default:
				actionName = "SmsSendAction_ACTION_FAILED";
				updateType(context, intent.getData(), 5);
				break;
			}

			Intent broadcast = new Intent(actionName);
			Bundle bundle = new Bundle();
			bundle.putString("_id", intent.getData().getLastPathSegment());
			broadcast.putExtras(bundle);
			context.sendBroadcast(broadcast);
		}
	}
}
