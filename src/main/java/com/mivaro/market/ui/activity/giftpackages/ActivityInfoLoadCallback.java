package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.Gson;
import com.mivaro.market.core.model.ActivityInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

/**
 * Parses one page of activity JSON into the shared list. The empty state appears only when neither
 * this page nor earlier ones held any items.
 */
final class ActivityInfoLoadCallback implements JsonListLoadListener<ActivityInfoModel> {
	ActivityCenterActivity activity;
	ActivityInfoLoadCallback(ActivityCenterActivity actis){
		activity = actis;
	}

	@Override
	public final void onParsed(List<ActivityInfoModel> dataList, String content) {
		Gson gson = new Gson();
		GamePackagesModel<ActivityInfoModel> result = gson.fromJson(content, new ActivityInfoTypeToken(
				this).getType());
		List<ActivityInfoModel> list = result.getData().getList();
		activity.listView.setTotal(result.getTotal());
		if (list.size() > 0) {
			// Runs on this page's items alone, before they join dataList.
			activity.processActivityList(list);
			dataList.addAll(list);
		} else if (dataList.size() == 0 && list.size() == 0) {
			activity.listView.setEmptyText("暂无活动");
			activity.listView.showStatus(2);
		}
	}
   

}
