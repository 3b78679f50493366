package com.mivaro.market.util;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ShopPromotionModel;

/**
 * 用来获取gson解析json为对象时的type类
 * 
 */
final class ShopPromotionTypeToken extends TypeToken<ShopPromotionModel> {

}
