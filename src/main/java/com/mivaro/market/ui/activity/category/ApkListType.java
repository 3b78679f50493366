/*
 * Gson type token whose getType() gives List<ApkModel>, the type HotAppFragment passes to its list
 * load.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListType extends TypeToken<List<ApkModel>> {

	final HotAppFragment fragment;

	ApkListType(HotAppFragment fragment) {
		this.fragment = fragment;
	}
}
