/*
 * Parses each reply page for the exchange history list. It shows topText, re-reads the raw JSON
 * through Gson into the wrapper model and sets the list's maximum count from total. The error
 * fields go to CommonUtils.handleErrorCode, and the page's items are then appended. If the first
 * reply is ok and empty, initUnnormalView sets up the no-record view instead.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.core.model.GamePackagesInnerModel;
import com.mivaro.market.core.model.GamePackagesModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.List;

final class GamePackagesHisCallback implements
			JsonListLoadListener<GamePackageHisInfoModel> {
		final ExchangeGamePackagesHisActivity activity;

		GamePackagesHisCallback(
				ExchangeGamePackagesHisActivity exchangeGamePackagesHisActivity) {
			activity = exchangeGamePackagesHisActivity;
		}

		@Override
		public final void onParsed(List<GamePackageHisInfoModel> models,
				String jsonResult) {
			// Shown on every parse; HideHisTipListener hides it when loading completes.
			activity.topText.setVisibility(View.VISIBLE);
			Gson gson = new Gson();
			final Type type;
			GamePackagesModel<GamePackageHisInfoModel> input;

			type = new GamePackageHisModelToken(this).getType();
			input = gson.fromJson(jsonResult, type);

			GamePackagesInnerModel<GamePackageHisInfoModel> output;
			output = input.getData();
			List<GamePackageHisInfoModel> newModels;
			newModels = output.getList();

			activity.listView.setMaxCount(input.getTotal());
			String errorCode = output.getError_code();
			String errorMsg = output.getError_msg();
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
