package com.mivaro.suite.contact;

import android.provider.CallLog.Calls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录条目，键为 CallLog.Calls 的列名（与 CallLogStore.listCallLogs 输出相同）；缺少的键为 null
 */
public final class CallLogEntry {
	private String id;
	private String numberType;
	private String isNew;
	private String duration;
	private String numberLabel;
	private String name;
	private String number;
	private String type;
	private String date;

	public CallLogEntry(JSONObject json) throws JSONException {
		id = json.getString(Calls._ID);
		numberType = json.optString(Calls.CACHED_NUMBER_TYPE, null);
		isNew = json.optString(Calls.NEW, null);
		duration = json.optString(Calls.DURATION, null);
		numberLabel = json.optString(Calls.CACHED_NUMBER_LABEL, null);
		name = json.optString(Calls.CACHED_NAME, null);
		number = json.optString(Calls.NUMBER, null);
		type = json.optString(Calls.TYPE, null);
		date = json.optString(Calls.DATE, null);
	}

	public final String getId() {
		return id;
	}

	public final String getNumberType() {
		return numberType;
	}

	public final String getNew() {
		return isNew;
	}

	public final String getDuration() {
		return duration;
	}

	public final String getNumberLabel() {
		return numberLabel;
	}

	public final String getName() {
		return name;
	}

	public final String getNumber() {
		return number;
	}

	public final String getType() {
		return type;
	}

	public final String getDate() {
		return date;
	}
}
