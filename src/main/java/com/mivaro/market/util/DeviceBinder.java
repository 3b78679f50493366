/*
 * Sends two kinds of request to the market server, each tagged with the device IMEI: binding an SN
 * number to this device, and reporting an install of a package the app has downloaded. The IMEI is
 * read once in the constructor. Binding replies go to BindCallback, which uses the context and TAG
 * fields kept package-private here.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.framework.http.RequestParams;

import java.util.List;

/**
 * 绑定工号的请求操作类
 */
public class DeviceBinder {
	static final String TAG = DeviceBinder.class.getSimpleName();
	Context context;
	private HttpClient2 client;
	private String bindUrl, statisticsUrl,imei;

	public DeviceBinder(Context context) {
		this.client = App.getInstance().getDataManager();
		this.bindUrl = App.appJsonUrl
				+ "index.php?route=qr/home/bind";
		this.statisticsUrl = App.appJsonUrl
				+ "index.php?route=qr/home/statistics";
		this.context = context;
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// If getDeviceId yields null or an empty string, bindSn refuses to send and shows a toast
		// instead.
		this.imei = tm.getDeviceId();
	}

	/**
	 * 绑定SN号
	 * 
	 * @param snNumberWithoutSnPrefix
	 *            不包括SN的8位数字的字符串
	 * 
	 */
	public final void bindSn(String snNumberWithoutSnPrefix) {
		String snNumber = "SN" + snNumberWithoutSnPrefix;

		// Only input of exactly 8 characters passes, and only the length is checked; for example
		// "12345678" is sent as "SN12345678".
		if (TextUtils.isEmpty(snNumberWithoutSnPrefix)
				|| snNumberWithoutSnPrefix.length() != 8
				|| TextUtils.isEmpty(imei)) {
			if (TextUtils.isEmpty(imei)) {
				Toast.makeText(context, "\u7ed1\u5b9a\u5931\u8d25\uff0c\u65e0\u6cd5\u83b7\u53d6\u5f53\u524d\u8bbe\u5907\u4e32\u53f7",
						Toast.LENGTH_LONG).show();
			} else {
				LogUtil.debug(TAG, "\u5de5\u53f7\u683c\u5f0f\u9519\u8bef");
			}
		} else {

			RequestParams params = new RequestParams();
			params.put("snnumber", snNumber);
			params.put("imei", imei);
			client.post(bindUrl, params, new BindCallback(this));
		}
	}

	/**
	 * 应用安装数量统计
	 * 
	 * @param packName
	 *            应用包名
	 */
	public final void reportStatistics(String packName) {
		List<DownloadTask> list = App
				.getHttpClient()
				.queryTasks("apk_packagename=?",  new String[] { packName },
						"download_time desc");
		// The statistics request is sent only when at least one download task is recorded for the
		// package; with none, nothing is sent.
		if (list != null && list.size() > 0) {
			RequestParams params = new RequestParams();
			params.put("pack", packName);
			params.put("imei", imei);
			client.post(statisticsUrl, params, new InstallStatCallback(this));
		}

	}
}
