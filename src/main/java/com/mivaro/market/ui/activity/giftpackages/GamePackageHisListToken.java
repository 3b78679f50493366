/*
 * Gson type token for List<GamePackageHisInfoModel>; the history screen passes its getType() to
 * listView.start so items parse with their element type.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageHisInfoModel;

import java.util.List;

final class GamePackageHisListToken extends
			TypeToken<List<GamePackageHisInfoModel>> {
		private final ExchangeGamePackagesHisActivity activity;

		public GamePackageHisListToken(ExchangeGamePackagesHisActivity activity) {
			this.activity = activity;
		}
	}
