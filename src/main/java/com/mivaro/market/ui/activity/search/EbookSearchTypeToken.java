/*
 * Captures List<EbookSearchModel> as a Gson TypeToken; EbookSearchCallback uses its Type to parse
 * the docs array.
 */
package com.mivaro.market.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.EbookSearchModel;

import java.util.List;

final class EbookSearchTypeToken extends TypeToken<List<EbookSearchModel>> {
	final EbookSearchFragment fragment;

	EbookSearchTypeToken(EbookSearchFragment fragment) {
		this.fragment = fragment;
	}
}
