package com.mivaro.market.util;

import android.util.Base64;

/**
 * The form the login password is stored in: encode and decode reverse each other.
 */
final class PasswordCodec {
	private PasswordCodec() {
	}

	static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
