package com.mivaro.suite.contact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人：{"id":联系人Id（新增时可无）, "name":显示名, "phones":[{"number","type"}]}
 */
public final class Contact {
	private String id;
	private String name;
	private List<PhoneNumber> phones = new ArrayList<PhoneNumber>();

	public Contact(JSONObject json) throws JSONException {
		id = json.optString("id", null);
		name = json.getString("name");
		JSONArray array = json.optJSONArray("phones");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				phones.add(new PhoneNumber(array.getJSONObject(i)));
			}
		}
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final List<PhoneNumber> getPhones() {
		return phones;
	}
}
