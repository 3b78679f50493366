/*
 * Captures the generic type List<ApkModel> at runtime so Gson in parseNewsDetail can turn the apps
 * JSON into apk models.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken extends TypeToken<List<ApkModel>> {
	
	final NewsDetailActivity activity;
	
	ApkListTypeToken(NewsDetailActivity activity) {
		this.activity = activity;
	}
}
