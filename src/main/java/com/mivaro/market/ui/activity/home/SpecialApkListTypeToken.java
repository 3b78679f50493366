/*
 * Gson type token for List<ApkModel>, used by the topic detail screen's paged app list.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class SpecialApkListTypeToken extends TypeToken<List<ApkModel>> {
	final SpecialDetailActivity activity;

	SpecialApkListTypeToken(SpecialDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
