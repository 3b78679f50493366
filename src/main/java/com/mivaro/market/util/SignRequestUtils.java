/*
 * Reads the custno cookie from the shared HTTP client and builds signatures for points requests
 * from a URL's sorted query parameters.
 */
package com.mivaro.market.util;

import android.content.Context;

import com.mivaro.market.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public final class SignRequestUtils {

	public static String getCustNo() {
		DefaultHttpClient client = (DefaultHttpClient) App.getInstance()
				.getDataManager().getHttpClient();
		CookieStore cookieStore = client.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();

		String custno = null;
		if (!cookies.isEmpty()) {
			for (Cookie cookie : cookies) {
				if ("custno".equals(cookie.getName())) {
					// The loop does not stop at a match, so the last custno cookie in the store
					// wins; the result is null when there is none.
					custno = cookie.getValue();
				}
			}
		}

		return custno;
	}

	private static List<String> splitQueryParams(String requestUrl) {
		List<String> params = new ArrayList<String>();
		try {
			// A URL without ? yields the whole string as one parameter, since lastIndexOf returns
			// -1 and substring then starts at 0.
			String queryStr = requestUrl.substring(requestUrl.lastIndexOf("?") + 1);
			params = Arrays.asList(queryStr.split("&"));
		} catch (Exception e) {
		}

		return params;
	}

	/**
	 * 积分兑换、赚取的sign获取
	 * 
	 * @param context
	 * @param requestUrl
	 * @param type
	 * @return
	 */
	public static String signParams(Context context, String requestUrl, PointsType type) {
		List<String> params = splitQueryParams(requestUrl);

		StringBuffer sb = new StringBuffer();
		// Parameters are sorted as whole name=value strings, so b=2&a=1 becomes a=1&b=2 before
		// signing.
		Collections.sort(params);
		for (int i = 0; i < params.size(); i++) {
			if (i != 0) {
				sb.append("&");
			}
			sb.append(params.get(i));
		}

		return SignWrapperUtils.buildSignKey(context, sb.toString(), type);
	}

}
