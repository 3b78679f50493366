package com.mivaro.market.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.StartAdModel;
import com.mivaro.market.util.ApkUtils;

import java.util.Locale;

final class StartAdCallback extends RequestCallback {

	final StartActivity activity;

	StartAdCallback(StartActivity startActivity) {
		super();
		activity = startActivity;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		ApkUtils.saveStartAd("");
	}

	@Override
	public final void onSuccess(Object t) {
		String response = (String) t;
		Log.d("PIC", "---接口调用成功---" + response);
		// An empty or null reply returns without clearing the saved ad.
		if (!TextUtils.isEmpty(response)) {
			try {
				Log.d("PIC", "---开始GSON解析---" + response);
				Gson gson = new Gson();
				StartAdModel infoModel = gson.fromJson(response,
						new StartAdTypeToken(this).getType());
				String imgUrl = infoModel.getImg();
				if (imgUrl.toLowerCase(
						Locale.getDefault()).startsWith("http://")) {
					// 本地图片保存路径
					String localfilePath = StartActivity.getLocalImagePath(imgUrl);
					StartActivity.downloadStartAdIfMissing(activity, imgUrl, localfilePath);
				} else {
					Log.d("PIC", "图片地址不正确");
					ApkUtils.saveStartAd("");
				}
			} catch (Exception e) {
				// This also catches a null image URL, which throws at toLowerCase.
				Log.d("PIC", "---GSON解析失败---");
				ApkUtils.saveStartAd("");
			}
		}
	}
}
