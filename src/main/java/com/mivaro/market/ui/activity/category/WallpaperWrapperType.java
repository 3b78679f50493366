/*
 * Gson type token whose getType() gives WallpaperClassificationWrapperModel, the type
 * WallpaperDataParser parses responses into.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperClassificationWrapperModel;

final class WallpaperWrapperType extends TypeToken<WallpaperClassificationWrapperModel> {
	
	final WallpaperDataParser parser;

	WallpaperWrapperType(WallpaperDataParser parser) {
		this.parser = parser;
	}

}
