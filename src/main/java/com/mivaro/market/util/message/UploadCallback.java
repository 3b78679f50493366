/*
 * Handles the reply to the request from MessageHelper.uploadDeviceInfo. A reply string is parsed
 * with Gson into UploadMobileInfo through UploadInfoTypeToken. Only a msg equal to "ok", ignoring
 * case, is saved through MessageHelper.saveUploadResult; parse errors and failures are only
 * logged. Each handler then passes on to the RequestCallback base.
 */
package com.mivaro.market.util.message;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.UploadMobileInfo;

import java.lang.reflect.Type;

final class UploadCallback extends RequestCallback {

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object object) {
		// The cast requires the body to arrive as a String; any other type throws
		// ClassCastException here.
		String oj = (String) object;
		Log.d(MessageHelper.TAG, "onSuccess :" + oj);
		if (null != oj) {
			Gson gson = new Gson();
			try {
				UploadInfoTypeToken uploadToken = new UploadInfoTypeToken();
				Type type = uploadToken.getType();
				UploadMobileInfo uploadMobileInfo = gson.fromJson(oj, type);
				if (null != uploadMobileInfo) {
					if ("ok".equalsIgnoreCase(uploadMobileInfo.getMsg())) {
						// The value stored is msg exactly as received, so it may be "OK" or "ok".
						String result = uploadMobileInfo.getMsg();
						Context context = App.getInstance();
						MessageHelper.saveUploadResult(context, result);
					}
				}
			} catch (Exception e) {
                Log.d(MessageHelper.TAG, "dealWithJsonResult: json解析异常");
			}
		}
		super.onSuccess(oj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Log.d(MessageHelper.TAG, "onFailure :" + t.toString() + " errorNo:" + errorNo + " strMsg:"
				+ strMsg);
		super.onFailure(t, errorNo, strMsg);
	}
}
