/*
 * Handles the server reply to a device-binding request that DeviceBinder sends. It parses the
 * JSON, shows the returned message, and closes the screen when binding succeeds; a network failure
 * shows a fixed toast. It reads the binder's package-private context both to show toasts and to
 * find the activity to finish.
 */
package com.mivaro.market.util;

import android.widget.Toast;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ShopPromotionModel;
import com.mivaro.market.ui.activity.menu.FeedBackActivity;

final class BindCallback extends RequestCallback {
	final DeviceBinder binder;

	BindCallback(DeviceBinder binder) {
		super();
		this.binder = binder;
	}

	@Override
	public void onSuccess(Object t) {
		// The result is cast to String, so the HTTP layer must deliver the response body as text.
		String json = (String) t;
		ShopPromotionModel model = ShopPromotionParser
				.parseShopPromotion(json);
		String code = null;
		if (model != null) {
			code = model.getCODE();
		}

		ShopPromotionModel shopPromotionModel = ShopPromotionParser
				.parseShopPromotion(json);
		if (shopPromotionModel != null) {
			String mas = shopPromotionModel.getMSG();
			Toast.makeText(binder.context, mas, Toast.LENGTH_LONG).show();
			// 如果绑定成功，则返回上一页
			if (ResultCode.SUCCESSFUL.code.equals(code)
					&& binder.context instanceof FeedBackActivity) {
				((FeedBackActivity)binder.context).finish();
			}
		} else {
			LogUtil.debug(DeviceBinder.TAG, "\u7ed1\u5b9a\u5de5\u53f7 json\u89e3\u6790\u5931\u8d25\u6216\u670d\u52a1\u7aef\u65e0\u54cd\u5e94");
		}
		// The parent callback still receives the raw JSON after the local handling, even when
		// parsing failed.
		super.onSuccess(json);
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		// 网络连接失败
		Toast.makeText(binder.context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_LONG)
				.show();
		super.onFailure(t, strMsg, errorMsg);
	}
}
