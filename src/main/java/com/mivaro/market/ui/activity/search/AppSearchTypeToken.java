/*
 * Subclasses Gson's TypeToken to capture List<ApkModel> at runtime, giving AppSearchFragment the
 * Type its paged list needs.
 */
package com.mivaro.market.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class AppSearchTypeToken extends TypeToken<List<ApkModel>> {
	final AppSearchFragment fragment;

	AppSearchTypeToken(AppSearchFragment fragment) {
		this.fragment = fragment;
	}
}
