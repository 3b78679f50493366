/*
 * Reads, deletes and re-inserts rows of the system call log through the ContentResolver taken from
 * the constructor's Context. listCallLogs turns each row into a JSON object keyed by the CallLog
 * column names. importCallLogs reads an array of such objects back through CallLogEntry and
 * inserts only entries whose id the log does not already hold.
 */
package com.mivaro.suite.mainfunction.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.mivaro.suite.contact.CallLogEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallLogStore {
	/**
	 * Taken once in the constructor and used by every query, insert and delete below.
	 */
	private ContentResolver resolver;
	
	public CallLogStore(Context context) {
		resolver = context.getContentResolver();
	}

	public final int deleteCallLog(String callid) {
		// The id is bound as a selection argument. The result is the number of rows removed, so an
		// unknown id returns 0.
		return this.resolver.delete(Calls.CONTENT_URI, "_id=?", new String[]{callid});
	}

	public final JSONArray listCallLogs() throws JSONException {
		JSONArray json = new JSONArray();
		String[] projection = {
				Calls.CACHED_NUMBER_TYPE,
				Calls.NEW,
				Calls.DURATION,
				Calls._ID,
				Calls.CACHED_NUMBER_LABEL,
				Calls.CACHED_NAME,
				Calls.NUMBER,
				Calls.TYPE,
				Calls.DATE
				};
		// With no selection or sort order, every call-log row is returned in the provider's
		// default order. A null cursor yields an empty array.
		Cursor cursor = resolver.query(Calls.CONTENT_URI, projection, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					JSONObject entry = new JSONObject();
					// Each column is read as a string, so numeric fields such as duration and date
					// come out as decimal text. A null column value leaves that key out of the
					// object.
					entry.put(Calls.CACHED_NUMBER_TYPE, cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE)));
					entry.put(Calls.NEW, cursor.getString(cursor.getColumnIndex(Calls.NEW)));
					entry.put(Calls.DURATION, cursor.getString(cursor.getColumnIndex(Calls.DURATION)));
					entry.put(Calls._ID, cursor.getString(cursor.getColumnIndex(Calls._ID)));
					entry.put(Calls.CACHED_NUMBER_LABEL, cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL)));
					entry.put(Calls.CACHED_NAME, cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME)));
					entry.put(Calls.NUMBER, cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
					entry.put(Calls.TYPE, cursor.getString(cursor.getColumnIndex(Calls.TYPE)));
					entry.put(Calls.DATE, cursor.getString(cursor.getColumnIndex(Calls.DATE)));
					json.put(entry);
				} while (cursor.moveToNext());
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return json;
	}
	
	public final void importCallLogs(JSONArray array) throws JSONException {
		// The whole array is parsed before anything is written, so a malformed element throws
		// JSONException with no row inserted.
		List<CallLogEntry> list = new ArrayList<CallLogEntry>();
		if(array!=null){
			int size = array.length();
			for(int i = 0; i < size; i++){
				list.add(new CallLogEntry(array.getJSONObject(i)));
			}
		}
		Cursor cursor = null;
		for(CallLogEntry entry: list){
			if(entry!=null){
				// Closes the previous entry's cursor before the variable is reused. The last one
				// is closed after the loop.
				if(cursor!=null){
					cursor.close();
				}
				cursor = resolver.query(Calls.CONTENT_URI,  new String[]{Calls._ID}, Calls._ID + "=?", new String[]{entry.getId()}, null);
				// A null cursor counts as "not found", so the entry is inserted.
				if(cursor==null || cursor.getCount()<=0){
					ContentValues values = new ContentValues();
					values.put(Calls.CACHED_NUMBER_TYPE, entry.getNumberType());
					values.put(Calls.NEW, entry.getNew());
					values.put(Calls.DURATION, entry.getDuration());
					// The original _id is written too, so a second import of the same array finds
					// the row and skips it.
					values.put(Calls._ID, entry.getId());
					values.put(Calls.CACHED_NUMBER_LABEL, entry.getNumberLabel());
					values.put(Calls.CACHED_NAME, entry.getName());
					values.put(Calls.NUMBER, entry.getNumber());
					values.put(Calls.TYPE, entry.getType());
					values.put(Calls.DATE, entry.getDate());
					resolver.insert(Calls.CONTENT_URI, values);

				}
			}
		}
		if(cursor!=null){
			cursor.close();
		}
	}

}
