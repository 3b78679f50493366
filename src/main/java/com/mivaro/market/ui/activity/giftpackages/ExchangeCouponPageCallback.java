/*
 * Parses each page of exchangeable packages through ExchangeCouponPageTypeToken and caps the list
 * with the response total. The inner error code goes to CommonUtils.handleErrorCode before the
 * rows are checked. Rows are appended, the adapter is notified, and the frame layout is shown in
 * place of the no-record layout.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.core.model.GamePackagesInnerModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

final class ExchangeCouponPageCallback implements JsonListLoadListener<GamePackageInfoModel> {

	ExchangeCouponActivity activity;
	ExchangeCouponPageCallback(ExchangeCouponActivity acty){
		activity = acty;
	}
	@Override
	public final void onParsed(List<GamePackageInfoModel> dataList, String content) {
		Gson gson = new Gson();
		GamePackagesModel<GamePackageInfoModel> result = gson.fromJson(content,
				new ExchangeCouponPageTypeToken(this).getType());
		GamePackagesInnerModel data = result.getData();
		List<GamePackageInfoModel> list = data.getList();
		activity.listView.setMaxCount(result.getTotal());
		CommonUtils.handleErrorCode(activity, data.getError_code(), data.getError_msg());
		if (list.size() > 0) {
			dataList.addAll(list);
			activity.adapter.notifyDataSetChanged();
			activity.frameLayout.setVisibility(View.VISIBLE);
			activity.noRecordLayout.setVisibility(View.GONE);
		} else if (result.getMsg().equalsIgnoreCase("ok") && list.size() == 0 && dataList.size() == 0) {
			// Only an "ok" reply (case ignored) with no rows on this page or in dataList switches
			// to the empty layout. A failed reply with no rows keeps whatever was already showing.
			ExchangeCouponActivity.setupEmptyView(activity);
			activity.frameLayout.setVisibility(View.GONE);
			activity.noRecordLayout.setVisibility(View.VISIBLE);
		}

	}

}
