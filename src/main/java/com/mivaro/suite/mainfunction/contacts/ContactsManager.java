package com.mivaro.suite.mainfunction.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.mivaro.suite.contact.Contact;
import com.mivaro.suite.contact.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人管理：通过 ContactsContract 读写联系人（姓名与电话），联系人 JSON 形如
 * {"id":contact_id, "name":显示名, "phones":[{"number","type"}]}
 */
public final class ContactsManager {

	private static final String DATA_OF_CONTACT = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";

	private ContentResolver resolver;

	public ContactsManager(Context context) {
		this.resolver = context.getContentResolver();
	}

	/**
	 * 新增一个原始联系人及其姓名、电话
	 */
	public final ContentProviderResult[] insertContact(Contact contact)
			throws RemoteException, OperationApplicationException {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, contact.getName()).build());
		for (PhoneNumber phone : contact.getPhones()) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone.getNumber())
					.withValue(Phone.TYPE, phone.getType()).build());
		}
		return resolver.applyBatch(ContactsContract.AUTHORITY, ops);
	}

	/**
	 * 按电话号码查联系人Id，没有时返回 ""
	 */
	public final String getContactId(String number) {
		return queryPhone(number, Phone.CONTACT_ID);
	}

	/**
	 * 按电话号码查联系人显示名，没有时返回 ""
	 */
	public final String getDisplayName(String address) {
		return queryPhone(address, Phone.DISPLAY_NAME);
	}

	private String queryPhone(String number, String column) {
		String value = "";
		Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] { column }, Phone.NUMBER + "=?",
				new String[] { number }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * 改姓名，电话整体替换
	 */
	public final void updateContact(Contact contact) throws RemoteException, OperationApplicationException {
		String id = contact.getId();
		long rawId = rawContactId(id);
		if (rawId == -1) {
			throw new OperationApplicationException("no contact " + id);
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
				.withSelection(DATA_OF_CONTACT, new String[] { id, StructuredName.CONTENT_ITEM_TYPE })
				.withValue(StructuredName.DISPLAY_NAME, contact.getName()).build());
		ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(DATA_OF_CONTACT, new String[] { id, Phone.CONTENT_ITEM_TYPE }).build());
		for (PhoneNumber phone : contact.getPhones()) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValue(Data.RAW_CONTACT_ID, rawId)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone.getNumber())
					.withValue(Phone.TYPE, phone.getType()).build());
		}
		resolver.applyBatch(ContactsContract.AUTHORITY, ops);
	}

	public final void deleteContact(String id) throws RemoteException, OperationApplicationException {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
				.withSelection(RawContacts.CONTACT_ID + "=?", new String[] { id }).build());
		resolver.applyBatch(ContactsContract.AUTHORITY, ops);
	}

	public final JSONArray queryAllContacts() throws JSONException {
		Map<String, JSONObject> contacts = new LinkedHashMap<String, JSONObject>();
		Cursor cursor = resolver.query(Data.CONTENT_URI,
				new String[] { Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2 },
				Data.MIMETYPE + " IN (?,?)",
				new String[] { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE }, Data.CONTACT_ID);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				JSONObject contact = contacts.get(id);
				if (contact == null) {
					contact = new JSONObject();
					contact.put("id", id);
					contact.put("phones", new JSONArray());
					contacts.put(id, contact);
				}
				if (StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
					contact.put("name", cursor.getString(2));
				} else {
					JSONObject phone = new JSONObject();
					phone.put("number", cursor.getString(2));
					phone.put("type", cursor.getInt(3));
					contact.getJSONArray("phones").put(phone);
				}
			}
			cursor.close();
		}
		return new JSONArray(contacts.values());
	}

	/**
	 * 带 id 且手机上已有的联系人更新，其余新增
	 */
	public final void syncContacts(JSONArray contacts)
			throws JSONException, RemoteException, OperationApplicationException {
		for (int i = 0; i < contacts.length(); i++) {
			Contact contact = new Contact(contacts.getJSONObject(i));
			if (contact.getId() != null && rawContactId(contact.getId()) != -1) {
				updateContact(contact);
			} else {
				insertContact(contact);
			}
		}
	}

	private long rawContactId(String id) {
		long rawId = -1;
		Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				rawId = cursor.getLong(0);
			}
			cursor.close();
		}
		return rawId;
	}
}
