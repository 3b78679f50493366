/*
 * Receives the outcome of a sign-in: success, or an error code string.
 */
package com.mivaro.market.util;

public interface SignInListener {
	void onSuccess();

	void onError(String resultCode);
}
