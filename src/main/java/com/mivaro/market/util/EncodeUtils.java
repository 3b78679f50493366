package com.mivaro.market.util;

import android.util.Base64;

/**
 * Turns binary request data (gzip output) into text that can travel as a form value.
 */
public final class EncodeUtils {
	private EncodeUtils() {
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
