/*
 * Gson type token whose getType() gives List<AppClassModel>; CategoryAppFragment2 passes this type
 * to its list view's start call.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.AppClassModel;

import java.util.List;

final class AppClassListType extends TypeToken<List<AppClassModel>> {
	
	final CategoryAppFragment2 fragment;

	AppClassListType(CategoryAppFragment2 fragment) {
		this.fragment = fragment;
	}

}
