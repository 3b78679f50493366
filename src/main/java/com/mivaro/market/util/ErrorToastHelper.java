package com.mivaro.market.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message of a server error code.
 */
final class ErrorToastHelper {
	private final Context context;

	ErrorToastHelper(Context context) {
		this.context = context;
	}

	void showError(String code) {
		Toast.makeText(context, LoginErrorCode.getMessageResIdByCode(code), Toast.LENGTH_SHORT).show();
	}
}
