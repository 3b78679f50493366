package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.CloudDrillRecoderInfoModel;
import com.mivaro.market.core.model.GamePackagesInnerModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

/**
 * Parses one page of change records into the shared list and refreshes the adapter.
 */
final class CloudDrillRecordLoadCallback implements JsonListLoadListener<CloudDrillRecoderInfoModel> {

	CloudDrillRecorderActivity activity;
	CloudDrillRecordLoadCallback(CloudDrillRecorderActivity acty){
		activity = acty;
	}

	@Override
	public final void onParsed(List<CloudDrillRecoderInfoModel> dataList, String content) {
		 // Made visible on every parsed page; the hide listener clears it when paging completes.
		 activity.topText.setVisibility(View.VISIBLE);
		Gson gson = new Gson();
		GamePackagesModel<CloudDrillRecoderInfoModel> result = gson.fromJson(content,
				new CloudDrillRecordTypeToken(this).getType());
		GamePackagesInnerModel data = result.getData();
		List<CloudDrillRecoderInfoModel> list = data.getList();
		activity.listView.setTotal(result.getTotal());
		// Runs before the list check, so an error response with no items still reaches the
		// empty-text branch.
		CommonUtils.handleErrorCode(activity, data.getError_code(), data.getError_msg());
		if (list.size() > 0) {
			dataList.addAll(list);
			activity.adapter.notifyDataSetChanged();
		} else if (dataList.size() == 0 && list.size() == 0) {
			activity.listView.showEmptyText("目前没有变更记录~");
		}
	}

}
