/*
 * Sends one queued SMS per start request on the IntentService worker thread. It takes the oldest
 * row from the queued view, sets its type to 4, splits the body into parts, and sends them. Only
 * the last part carries a PendingIntent, so SmsReceiver gets exactly one "ACTION_SMS_NEXT"
 * callback per message. A successful callback restarts this service for the next queued row.
 */
package com.mivaro.suite.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import com.mivaro.suite.mainfunction.receivers.SmsReceiver;

import java.util.ArrayList;

/**
 * 短信发送服务
 */
public class SmsSendService extends IntentService {

	private static final String[] PROJECTION = { "_id", "thread_id", "address", "body", "status" };

	public SmsSendService() {
		super("SmsSendService");
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {

		ContentResolver cr = getContentResolver();
		// Sorting by "date ASC" and reading only the first row makes messages go out oldest first,
		// one per call.
		Cursor queued = cr.query(Uri.parse("content://sms/queued"), PROJECTION, null, null, "date ASC");
		if (queued != null) {
			if (!queued.moveToFirst()) {
				queued.close();
			} else {
				String body = queued.getString(queued.getColumnIndex("body"));
				String address = queued.getString(queued.getColumnIndex("address"));
				queued.getInt(queued.getColumnIndex("thread_id"));
				queued.getInt(queued.getColumnIndex("status"));
				int id = queued.getInt(queued.getColumnIndex("_id"));
				queued.close();
				ContentValues values = new ContentValues();
				values.put("type", 4);
				Uri sentUri = Uri.parse("content://sms/sent");
				// The type is updated through the sent uri with an "_id" selection, so only this
				// message's row changes before sending.
				cr.update(sentUri, values, "_id=?", new String[] { String.valueOf(id) });
				Uri sentIdUri = ContentUris.withAppendedId(sentUri, id);
				SmsManager smsManager = SmsManager.getDefault();
				ArrayList<String> messages = smsManager.divideMessage(body);
				int length = messages.size();
				ArrayList<PendingIntent> sentItems = new ArrayList<PendingIntent>(length);
				// The data uri includes the message id, so each message gets a distinct
				// PendingIntent despite the fixed request code 100. The receiver also reads the id
				// back from that uri.
				Intent item = new Intent("ACTION_SMS_NEXT", sentIdUri, this, SmsReceiver.class);

				// The sent-intent list needs one entry per part. For example, a body split into 3
				// parts gives [null, null, pendingIntent], so only the final part reports back.
				for (int i = 0; i < length - 1; i++) {
					sentItems.add(null);
				}
				sentItems.add(PendingIntent.getBroadcast(this, 100, item, PendingIntent.FLAG_IMMUTABLE));
				smsManager.sendMultipartTextMessage(PhoneNumberUtils.stripSeparators(address), null, messages,
								sentItems, null);
			}
		}
	}

}
