/*
 * Gson type token for the wallpaper topic wrapper model; it keeps the SubjectLoadCallback that
 * created it.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperSubjectWrapperModel;

final class WallpaperSubjectTypeToken extends
		TypeToken<WallpaperSubjectWrapperModel> {

	final SubjectLoadCallback owner;

	WallpaperSubjectTypeToken(SubjectLoadCallback owner) {
		super();
		this.owner = owner;
	}
}
