/*
 * Gson type token whose getType() yields the full List<ActivityInfoModel> type, which erasure
 * would otherwise drop, for parsing activity lists.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ActivityInfoModel;

import java.util.List;

final class ActivityInfoListToken extends TypeToken<List<ActivityInfoModel>> {
	private final ActivityCenterActivity activity;

	public ActivityInfoListToken(ActivityCenterActivity activity) {
		this.activity = activity;
	}
}
