/*
 * Wraps a JSON payload in an outer object with "data", "msg" and "result" keys. In the built
 * packets, result 0 means success with msg 0, and result 1 means an error whose code is in msg.
 * The whole outer object is written as code 103 followed by a length-prefixed UTF-8 string.
 * Callers read it back with getData or getDataArray, depending on whether data holds an object or
 * an array.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPacket extends Packet {
	private JSONObject json = null;

	/**
	 * Expects a length-prefixed UTF-8 JSON string. On invalid JSON the error is printed and json
	 * is an empty object, so getData returns null.
	 */
	public JsonPacket(String name, PacketReader reader) throws IOException {
		super(name);
		try {
			this.json = new JSONObject(reader.readString());
		} catch (JSONException e) {
			e.printStackTrace();
			this.json = new JSONObject();
		}
	}

	/**
	 * Success form: data is the given object, with msg and result both 0. A failed put is only
	 * printed, which leaves the wrapper partly built.
	 */
	public JsonPacket(String name, JSONObject jsonObj) {
		super(name);

		this.json = new JSONObject();
		try {
			this.json.put("data", jsonObj);
			this.json.put("msg", 0);
			this.json.put("result", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JsonPacket(String name, JSONArray jsonArray) {
		super(name);

		this.json = new JSONObject();
		try {
			this.json.put("data", jsonArray);
			this.json.put("msg", 0);
			this.json.put("result", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Error form: data is an empty object, result is 1 and msg is the caller's error code.
	 */
	public JsonPacket(String name, int errorcode) {
		super(name);

		this.json = new JSONObject();

		try {
			this.json.put("data", new JSONObject());
			this.json.put("msg", errorcode);
			this.json.put("result", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JsonPacket(String name) {
		super(name);

		this.json = new JSONObject();
		try {
			this.json.put("data", new JSONObject());
			this.json.put("msg", 0);
			this.json.put("result", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);

		writer.writeInt(103);
		writer.writeString(this.json.toString());
	}

	/**
	 * getJSONObject throws when data is missing or holds an array, so both cases return null here.
	 */
	public final JSONObject getData() {
		JSONObject object = null;
		try {
			object = this.json.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	/**
	 * Returns null when data is missing or holds an object rather than an array.
	 */
	public final JSONArray getDataArray() {
		JSONArray arr = null;
		try {
			arr = this.json.getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
			arr = null;
		}
		return arr;
	}

	public final void setError(int errorcode) {
		try {
			this.json.put("result", 1);
			this.json.put("msg", errorcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only result is reset; msg keeps its last value, so setError(5) followed by clearError leaves
	 * result 0 and msg 5.
	 */
	public final void clearError() {
		try {
			this.json.put("result", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setData(JSONArray jsonArray) {
		try {
			this.json.put("data", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setData(JSONObject jsonObj) {
		try {
			this.json.put("data", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
