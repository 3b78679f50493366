package com.mivaro.suite.mainfunction.actions.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         短信删除
 */
public class SmsDeleteAction implements SessionService {

	@SuppressWarnings("unused")
	private static final String TAG = "SmsDeleteAction";

	private ContentResolver contentResolver = null;

	@Override
	public void onCreate(Context context) {
		contentResolver = context.getContentResolver();
	}

	/**
	 * 
	 * @Title: deleteSMSById 
	 * @Description: 根据Id，删除
	 * @param id
	 *            短信Id
	 */
	private void deleteSMSById(String id, Envelope envelope,
			SessionSender sender) {

		Uri uri = Uri.parse("content://sms").buildUpon().appendPath(id)
				.build();

		int count = contentResolver.delete(uri, null, null);

		if (count > 0) {
			sender.send(new JsonPacket(envelope.getName()));
		} else {
			sender.send(new JsonPacket(envelope.getName(),
					100));
		}
	}

	/**
	 * 
	 * @Title: deleteSMSByContent 
	 * @Description: 根据短信内容，删除 
	 * @param address
	 *            手机号
	 * @param body
	 *            短信内容
	 * @param date
	 *            短信日期
	 */
	private void deleteSMSByContent(String address, String body, long date,
			Envelope envelope, SessionSender sender) {
		
		Uri uri = Uri.parse("content://sms/");

		String select = "address=?" + " and " + "body=?" + " and "
				+ "date>?" + " and " + "date<?";
		String[] args = new String[] { address, body,
				String.valueOf(date - 1000), String.valueOf(date + 1000) };

		int rows = contentResolver.delete(uri, select, args);

		if (rows > 0) {

			JSONObject json = new JSONObject();
			try {
				json.put("rows", rows);
			} catch (JSONException e) {
			}

			sender.send(new JsonPacket(envelope.getName(), json));
		} else {
			sender.send(new JsonPacket(envelope.getName(),
					100));
		}

	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		if (envelope.getPacket() instanceof StringPacket) {
			StringPacket packet = (StringPacket) envelope.getPacket();
			this.deleteSMSById(packet.getValue(), envelope, sender);
		}

		if (envelope.getPacket() instanceof JsonPacket) {
			JsonPacket packet = (JsonPacket) envelope.getPacket();
			JSONObject json = packet.getData();

			if (json.has("id")) {
				try {
					this.deleteSMSById(json.getString("id"), envelope, sender);
				} catch (JSONException e) {
					e.printStackTrace();
					sender.send(new JsonPacket(envelope.getName(), 201));
				}
			} else {

				try {
					String address = json.getString("address");
					String body = json.getString("body");
					long date = Long.parseLong(json.getString("date"));

					this.deleteSMSByContent(address, body, date, envelope,
							sender);
				} catch (JSONException e) {
					e.printStackTrace();
					sender.send(new JsonPacket(envelope.getName(), 201));
				}
			}
		}
	}
}
