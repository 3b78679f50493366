/*
 * Subclasses Gson's TypeToken so getType yields the full generic type List<ImagesModel> for
 * parsing image bucket JSON.
 */
package com.mivaro.market.ui.activity.management;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ImagesModel;

import java.util.List;

final class ImagesModelListTypeToken extends TypeToken<List<ImagesModel>> {
	final ImagesShareFragment fragment;

	ImagesModelListTypeToken(ImagesShareFragment fragment) {
		this.fragment = fragment;
	}
	
}
