/*
 * Gson type token describing List<ApkModel> for deserialising app lists, and it keeps the
 * PhoneNessaryActivity that created it.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken extends TypeToken<List<ApkModel>> {
	final PhoneNessaryActivity activity;

	ApkListTypeToken(PhoneNessaryActivity activity) {
		super();
		this.activity = activity;
	}
}
