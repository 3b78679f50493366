package com.mivaro.suite.mainfunction.actions.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 短信导出
 */
public class SmsExportAction implements SessionService {

	private ContentResolver contentResolver = null;
	
	@Override
	public void onCreate(Context context) {
		contentResolver = context.getContentResolver();
		
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		StringPacket packet = (StringPacket) envelope.getPacket();
		String SMSType = "content://sms/";
		if ("inbox".equalsIgnoreCase(packet.getValue())
		 || "0".equalsIgnoreCase(packet.getValue())){
			SMSType = "content://sms/inbox";
		}
		if ("sent".equalsIgnoreCase(packet.getValue())
			|| "1".equalsIgnoreCase(packet.getValue())) {
			SMSType = "content://sms/sent";
		}
		if ("queue".equalsIgnoreCase(packet.getValue())
			|| "2".equalsIgnoreCase(packet.getValue())) {
			SMSType = "content://sms/queued";
		}
		if ("draft".equalsIgnoreCase(packet.getValue())
			|| "3".equalsIgnoreCase(packet.getValue())) {
			SMSType = "content://sms/draft";
		}
		Uri uri = Uri.parse(SMSType);

		// 按类型查询短信
		Cursor cursor = contentResolver.query(uri, null, null, null, "date desc");

		if (cursor == null) {
			JsonPacket jsonPacket = new JsonPacket(envelope.getName());
			jsonPacket.setError(203);
			sender.send(jsonPacket);
		} else {

			// 获得索引
			int id_Idx = cursor.getColumnIndex("_id");
			int person_Idx = cursor.getColumnIndex("person");
			int address_Idx = cursor.getColumnIndex("address");
			int body_Idx = cursor.getColumnIndex("body");
			int date_Idx = cursor.getColumnIndex("date");
			int type_Idx = cursor.getColumnIndex("type");
			int read_Idx = cursor.getColumnIndex("read");
			int status_Idx = cursor.getColumnIndex("status");
			int protocol_Idx = cursor.getColumnIndex("protocol");
			int service_center_Idx = cursor.getColumnIndex("service_center");
			int locked_Idx = cursor.getColumnIndex("locked");
			int reply_path_present_Idx = cursor
					.getColumnIndex("reply_path_present");
			int subject_Idx = cursor.getColumnIndex("subject");
			int seen_Idx = cursor.getColumnIndex("seen");
			int date_sent_Idx = cursor.getColumnIndex("date_sent");

			JSONArray jsonArray = new JSONArray();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				JSONObject json = new JSONObject();

				String id = cursor.getString(id_Idx);
				String address = cursor.getString(address_Idx);
				String body = cursor.getString(body_Idx);
				String date = cursor.getString(date_Idx);
				int type = cursor.getInt(type_Idx);
				int read = cursor.getInt(read_Idx);

				try {
					json.put("address", address);
					json.put("body", body);
					json.put("date", date);
					json.put("type", type);
					json.put("read", read);
					json.put("id", id);

					// 可选字段，仅在列存在时输出
					if (-1 != subject_Idx) {
						json.put("subject", cursor.getString(subject_Idx));
					}
					if (-1 != status_Idx) {
						json.put("status", cursor.getInt(status_Idx));
					}

					if (-1 != protocol_Idx) {
						json.put("protocol", cursor.getInt(protocol_Idx));
					}
					if (-1 != person_Idx) {
						json.put("person", cursor.getString(person_Idx));
					}
					if (-1 != service_center_Idx) {
						json.put("service_center",
								cursor.getString(service_center_Idx));
					}
					if (-1 != locked_Idx) {
						json.put("locked", cursor.getInt(locked_Idx));
					}
					if (-1 != reply_path_present_Idx) {
						json.put("reply_path_present",
								cursor.getString(reply_path_present_Idx));
					}
					if (-1 != seen_Idx) {
						json.put("seen", cursor.getInt(seen_Idx));
					}
					if (-1 != date_sent_Idx) {
						json.put("date_sent", cursor.getString(date_sent_Idx));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(json);
				cursor.moveToNext();
			}

			cursor.close();

			sender.send(new JsonPacket(envelope.getName(), jsonArray));
		}
	}

}
