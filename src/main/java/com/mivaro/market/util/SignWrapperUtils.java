package com.mivaro.market.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Sign of a points request: the MD5 of its sorted parameters and the points type.
 */
final class SignWrapperUtils {
	private SignWrapperUtils() {
	}

	static String buildSignKey(Context context, String sortedParams, PointsType type) {
		try {
			return Md5Util.computeMd5(new ByteArrayInputStream((sortedParams + "&type=" + type.code).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
