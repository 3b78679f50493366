/*
 * Reports whether an active network is connected or connecting, and returns false when there is no
 * connectivity service, no active network, or any exception.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态util
 */
public final class NetworkUtil {
	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 *            当前使用的context
	 * @return 是否连接上网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo info = connManager.getActiveNetworkInfo();
				// A network that is still connecting counts as available.
				if ((info != null) && info.isConnectedOrConnecting())
					isAvailable = true;
			}
		} catch (Exception e) {
			isAvailable = false;
		}
		return isAvailable;
	}
}
