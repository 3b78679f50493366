/*
 * Subclasses Gson's TypeToken so getType() keeps GamePackagesModel<CouponInfoModel> at runtime;
 * ExchangeCouponHisPageCallback creates one for each response it parses.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.CouponInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class ExchangeCouponHisPageTypeToken extends TypeToken<GamePackagesModel<CouponInfoModel>> {
	ExchangeCouponHisPageCallback callback;
	ExchangeCouponHisPageTypeToken(ExchangeCouponHisPageCallback ayy){
		callback = ayy;
	}

}
