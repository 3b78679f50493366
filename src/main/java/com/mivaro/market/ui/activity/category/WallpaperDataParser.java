/*
 * Appends to the given items list the data entries of the JSON response, which Gson parses as a
 * WallpaperClassificationWrapperModel.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.Gson;
import com.mivaro.market.core.model.WallpaperClassificationWrapperModel;
import com.mivaro.market.core.model.WallpaperClassificationWrapperModel.WallpaperClassificationModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

final class WallpaperDataParser implements JsonListLoadListener<WallpaperClassificationModel> {

	final CategoryAppFragment2 fragment;

	WallpaperDataParser(CategoryAppFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onParsed(List<WallpaperClassificationModel> items, String json) {
		// Empty JSON makes fromJson return null, so getData() would throw here; a null data list
		// makes addAll throw.
		items.addAll(((WallpaperClassificationWrapperModel) new Gson().fromJson(json,new WallpaperWrapperType(this).getType())).getData());
	}

}
