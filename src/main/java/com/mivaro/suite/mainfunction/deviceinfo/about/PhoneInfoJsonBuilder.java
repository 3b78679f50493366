package com.mivaro.suite.mainfunction.deviceinfo.about;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于手机：型号、厂商、系统版本、分辨率、运营商
 */
public final class PhoneInfoJsonBuilder {
	private Context context;

	public PhoneInfoJsonBuilder(Context context) {
		this.context = context;
	}

	public final JSONObject toJson() throws JSONException {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject json = new JSONObject();
		json.put("model", Build.MODEL);
		json.put("manufacturer", Build.MANUFACTURER);
		json.put("release", Build.VERSION.RELEASE);
		json.put("sdkInt", Build.VERSION.SDK_INT);
		json.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
		json.put("operatorName", tm.getNetworkOperatorName());
		return json;
	}
}
