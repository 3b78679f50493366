/*
 * Subclasses Gson's TypeToken so getType() keeps GamePackagesModel<ActivityInfoModel> at runtime
 * when ActivityInfoLoadCallback deserializes a response.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ActivityInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class ActivityInfoTypeToken extends TypeToken<GamePackagesModel<ActivityInfoModel>> {
	ActivityInfoLoadCallback callback;
	ActivityInfoTypeToken(ActivityInfoLoadCallback callb){
		callback = callb;
	}
  
}
