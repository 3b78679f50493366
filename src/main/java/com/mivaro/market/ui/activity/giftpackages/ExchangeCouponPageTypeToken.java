/*
 * Subclasses Gson's TypeToken so getType() keeps GamePackagesModel<GamePackageInfoModel> at
 * runtime; ExchangeCouponPageCallback creates one for each response.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class ExchangeCouponPageTypeToken extends TypeToken<GamePackagesModel<GamePackageInfoModel>> {
	ExchangeCouponPageCallback callback;
	ExchangeCouponPageTypeToken(ExchangeCouponPageCallback calb){
		callback = calb;
	}
}
