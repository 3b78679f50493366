/*
 * Subclass of Gson's TypeToken, so the StartAdModel type survives erasure and can be passed to
 * Gson.fromJson.
 */
package com.mivaro.market.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.StartAdModel;

final class StartAdTypeToken extends TypeToken<StartAdModel> {

	StartAdTypeToken(StartAdCallback startAdCallback) {
		callback = startAdCallback;
	}

	final StartAdCallback callback;
}
