package com.mivaro.suite.mainfunction.actions.sms;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         短信转发服务
 */
public class SmsForwardAction implements SessionService {

	private Context context = null;

	@Override
	public void onCreate(Context context) {
		this.context = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		JSONObject json = null;
		if (envelope.getPacket() instanceof JsonPacket) {
			json = ((JsonPacket) envelope.getPacket()).getData();
		}
		if (json == null || !json.has("address") || !json.has("body")) {
			sender.send(new JsonPacket(envelope.getName(), 201));
			return;
		}

		ContentValues values = new ContentValues();
		values.put("address", json.optString("address"));
		values.put("body", json.optString("body"));
		// 放入待发送队列，由SmsSendService逐条发送
		Uri uri = context.getContentResolver().insert(Uri.parse("content://sms/queued"), values);
		if (uri == null) {
			sender.send(new JsonPacket(envelope.getName(), 100));
			return;
		}
		context.sendBroadcast(new Intent("ACTION_SMS_SEND").setPackage(context.getPackageName()));

		JSONObject result = new JSONObject();
		try {
			result.put("id", uri.getLastPathSegment());
		} catch (JSONException e) {
		}
		sender.send(new JsonPacket(envelope.getName(), result));
	}

}
