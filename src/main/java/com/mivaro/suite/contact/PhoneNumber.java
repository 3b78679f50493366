package com.mivaro.suite.contact;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人电话：{"number":..., "type":Phone.TYPE_*}，type 缺省为手机
 */
public final class PhoneNumber {
	private String number;
	private int type;

	public PhoneNumber(JSONObject json) throws JSONException {
		number = json.getString("number");
		type = json.optInt("type", Phone.TYPE_MOBILE);
	}

	public final String getNumber() {
		return number;
	}

	public final int getType() {
		return type;
	}
}
