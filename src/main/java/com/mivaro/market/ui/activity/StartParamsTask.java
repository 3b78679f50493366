/*
 * Turns device information plus the app version code into default headers on the shared data
 * manager, then sends a GET to App.noticeUrl after the headers are set.
 */
package com.mivaro.market.ui.activity;

import com.mivaro.market.App;
import com.mivaro.market.util.PhoneInfo;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 初始化参数
 */
final class StartParamsTask implements Runnable {

	StartParamsTask(StartActivity init) {
		activity = init;
	}

	@Override
	public final void run() {
		Map<String, String> infoMap = new PhoneInfo().collectInfo(activity.context);
		// 收集版本信息
		infoMap.put("cver", "" + App.getInstance().getVersionCode());

		for (java.util.Map.Entry<String, String> entry : infoMap.entrySet()) {
			// This fallback is kept when encoding throws, for example on a null value, so every
			// key still gets a header.
			String value = "未知";
			try {
				value = URLEncoder.encode(entry.getValue(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			App.getInstance().getDataManager().addHeader(entry.getKey(), value);
		}

		// Both null arguments mean the request is sent with no parameters and no callback.
		App.getInstance().getDataManager().get(App.noticeUrl, null, null);
	}
	final StartActivity activity;
}
