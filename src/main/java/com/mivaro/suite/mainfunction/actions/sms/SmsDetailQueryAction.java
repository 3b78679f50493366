package com.mivaro.suite.mainfunction.actions.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivaro.suite.mainfunction.contacts.ContactsManager;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         短信详情查询
 */
public class SmsDetailQueryAction implements SessionService {

	private Context context = null;
	private ContentResolver contentResolver = null;

	@Override
	public void onCreate(Context context) {
		this.contentResolver = context.getContentResolver();
		this.context = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {

		StringPacket packet = (StringPacket) envelope.getPacket();
		Uri uri = Uri.parse("content://sms").buildUpon()
				.appendPath(packet.getValue()).build();
		String[] projection = { "_id", "address", "person", "body", "date",
				"type", "status", "read" };
		// 查询短信
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		
		if (cursor == null) {
			sender.send(new JsonPacket(packet.getName(), 100));
		} else {
			if (!cursor.moveToFirst()) {

				cursor.close();
				sender.send(new JsonPacket(packet.getName(),
						100));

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

				String id = cursor.getString(id_Idx);
				String person = cursor.getString(person_Idx);
				String address = cursor.getString(address_Idx);
				String body = cursor.getString(body_Idx);
				String date = cursor.getString(date_Idx);
				int type = cursor.getInt(type_Idx);
				int read = cursor.getInt(read_Idx);
				int status = cursor.getInt(status_Idx);
				cursor.close();
				
				JSONObject json = new JSONObject();
				
				ContactsManager manager = new ContactsManager(context);
				
				String displayName = manager.getDisplayName(address);

				try {
					json.put("id", id);
					json.put("person", displayName);//取本地联系人，刷新显示
					json.put("address", address);
					json.put("body", body);
					json.put("date", date);
					json.put("type", type);
					json.put("read", read);
					json.put("status", status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				sender.send(new JsonPacket(envelope.getName(), json));

			}
		}
	}
}
