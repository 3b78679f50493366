/*
 * Request callback that logs the message and code from an install-statistics reply, parsed by
 * ShopPromotionParser, and otherwise defers to RequestCallback.
 */
package com.mivaro.market.util;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ShopPromotionModel;

final class InstallStatCallback extends RequestCallback {
	final DeviceBinder binder;

	InstallStatCallback(DeviceBinder deviceBinder) {
		binder = deviceBinder;
	}

	@Override
	public final void onSuccess(Object result) {
		String strResult = (String) result;
		ShopPromotionModel shopPromotionModel = ShopPromotionParser
				.parseShopPromotion(strResult);
		if (shopPromotionModel != null) {
			LogUtil.debug(DeviceBinder.TAG, "安装统计:"
					+ shopPromotionModel.getMSG() + " CODE:"
					+ shopPromotionModel.getCODE());
		} else {
			LogUtil.debug(DeviceBinder.TAG, "安装统计 json解析失败或服务端无响应");
		}
		// The base handler runs after logging, whether or not parsing succeeded.
		super.onSuccess(result);
	}

	@Override
	public final void onFailure(Throwable t, int strMsg, String result) {
		super.onFailure(t, strMsg, result);
	}

}
