/*
 * Parses a JSON reply into a ShopPromotionModel with Gson, taking the target type from
 * ShopPromotionTypeToken. It returns null instead of throwing when parsing fails, so callers must
 * check for null.
 */
package com.mivaro.market.util;

import com.google.gson.Gson;
import com.mivaro.market.core.model.ShopPromotionModel;

/**
 * 促销信息Parser类
 * 
 */
public final class ShopPromotionParser {
	/**
	 * 解析请求返回的Json字符串
	 * 
	 * @param json
	 *            请求返回的Json字符串
	 * @return 促销实体类 shopPromotionModel
	 */
	public static ShopPromotionModel parseShopPromotion(String json) {
		ShopPromotionModel shopPromotionModel = null;
		try {
			Gson gson = new Gson();
			shopPromotionModel = gson.fromJson(json,
					new ShopPromotionTypeToken().getType());
		} catch (Exception e) {
		}
		return shopPromotionModel;
	};
}
