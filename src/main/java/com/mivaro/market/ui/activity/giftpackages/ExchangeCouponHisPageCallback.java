/*
 * Parses each page of coupon history JSON, sets the list's maximum count from the total, and
 * passes the inner error code to CommonUtils.handleErrorCode. A non-empty page is appended, the
 * adapter is notified, and the list frame replaces the no-record layout.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.CouponInfoModel;
import com.mivaro.market.core.model.GamePackagesInnerModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

final class ExchangeCouponHisPageCallback implements JsonListLoadListener<CouponInfoModel> {

	ExchangeCouponHisActivity activity;
	ExchangeCouponHisPageCallback(ExchangeCouponHisActivity ayy){
		activity = ayy;
	}

	@Override
	public final void onParsed(List<CouponInfoModel> dataList, String content) {
		// Shown on every parsed page; ExchangeCouponHisEmptyHideListener hides it again when the
		// list completes.
		activity.topText.setVisibility(View.VISIBLE);
		Gson gson = new Gson();
		GamePackagesModel<CouponInfoModel> result = gson.fromJson(content,
				new ExchangeCouponHisPageTypeToken(this).getType());
		GamePackagesInnerModel data = result.getData();
		List<CouponInfoModel> list = data.getList();
		activity.listView.setMaxCount(result.getTotal());
		CommonUtils.handleErrorCode(activity, data.getError_code(), data.getError_msg());
		if (list.size() > 0) {
			dataList.addAll(list);
			activity.adapter.notifyDataSetChanged();
			activity.frameLayout.setVisibility(View.VISIBLE);
			activity.noRecordLayout.setVisibility(View.GONE);
		} else if (result.getMsg().equalsIgnoreCase("ok") && list.size() == 0 && dataList.size() == 0) {
			// Reached only when msg equals "ok" (ignoring case) and this page and dataList are
			// both empty. An error reply with no rows therefore leaves the current layout as it
			// is.
			ExchangeCouponHisActivity.setupEmptyView(activity);
			activity.frameLayout.setVisibility(View.GONE);
			activity.noRecordLayout.setVisibility(View.VISIBLE);
		}

	}

}
