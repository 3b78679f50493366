/*
 * Gson type token for List<GamePackageInfoModel>; subclassing TypeToken with concrete arguments
 * lets getType() return the full generic type despite erasure.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageInfoModel;

import java.util.List;

final class GamePackageInfoListToken extends
			TypeToken<List<GamePackageInfoModel>> {
		private final ExchangeGamePackagesActivity activity;

		public GamePackageInfoListToken(ExchangeGamePackagesActivity exchangeGamePackagesActivity) {
			this.activity = exchangeGamePackagesActivity;
		}
	}
