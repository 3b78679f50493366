/*
 * Subclasses Gson's TypeToken so getType() keeps List<CouponInfoModel> at runtime, which type
 * erasure would otherwise lose during deserialization.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.CouponInfoModel;

import java.util.List;

final class ExchangeCouponHisListTypeToken extends TypeToken<List<CouponInfoModel>> {
	ExchangeCouponHisActivity activity;
	ExchangeCouponHisListTypeToken(ExchangeCouponHisActivity ayy){
		activity = ayy;
	}
}
