/*
 * Subclasses Gson's TypeToken so getType() keeps List<GamePackageInfoModel> at runtime, letting
 * Gson deserialize a bare list of packages.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageInfoModel;

import java.util.List;

final class ExchangeCouponPackageListTypeToken extends TypeToken<List<GamePackageInfoModel>> {
	ExchangeCouponActivity activity;
	ExchangeCouponPackageListTypeToken(ExchangeCouponActivity acty){
		activity = acty;
	}
}
