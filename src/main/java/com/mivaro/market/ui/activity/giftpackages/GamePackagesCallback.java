package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.core.model.GamePackagesInnerModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses each page reply for ExchangeGamePackagesActivity and switches between the list and the
 * no-record view.
 */
final class GamePackagesCallback implements JsonListLoadListener<GamePackageInfoModel> {
		final ExchangeGamePackagesActivity activity;

		GamePackagesCallback(ExchangeGamePackagesActivity exchangeGamePackagesActivity) {
			activity = exchangeGamePackagesActivity;
		}

		@Override
		public final void onParsed(List<GamePackageInfoModel> models,
				String jsonResult) {
			Gson gson = new Gson();
			final Type type;
			GamePackagesModel<GamePackageInfoModel> input;

			type = new GamePackageInfoModelToken(this).getType();
			// The reply must contain data and data.list, and neither is checked for null here.
			input = gson.fromJson(jsonResult, type);

			GamePackagesInnerModel<GamePackageInfoModel> output;
			output = input.getData();
			List<GamePackageInfoModel> newModels;
			newModels = output.getList();

			activity.listView.setMaxCount(input.getTotal());
			String errorCode = output.getError_code();
			String errorMsg = output.getError_msg();
			// This runs on every reply, successful or not, and the handler decides what an error
			// code means.
			CommonUtils.handleErrorCode(activity, errorCode, errorMsg);
			if (newModels.size() > 0) {
				models.addAll(newModels);
				activity.adapter.notifyDataSetChanged();
				activity.frameLayout.setVisibility(View.VISIBLE);
				activity.noRecordLayout.setVisibility(View.GONE);
			} else if (input.getMsg().equalsIgnoreCase("ok")
					&& newModels.size() == 0 && models.size() == 0) {
				activity.initUnnormalView();
				activity.frameLayout.setVisibility(View.GONE);
				activity.noRecordLayout.setVisibility(View.VISIBLE);
			}
		}
	}
