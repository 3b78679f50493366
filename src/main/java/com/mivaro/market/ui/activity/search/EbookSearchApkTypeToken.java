/*
 * Captures List<ApkModel> as a Gson TypeToken; EbookSearchFragment passes its Type to
 * PageableListView.start.
 */
package com.mivaro.market.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class EbookSearchApkTypeToken extends TypeToken<List<ApkModel>> {
	final EbookSearchFragment fragment;

	EbookSearchApkTypeToken(EbookSearchFragment fragment) {
		this.fragment = fragment;
	}
}
