/*
 * Gson type token for the reply wrapper GamePackagesModel<GamePackageHisInfoModel>;
 * GamePackagesHisCallback uses its getType() to parse total, msg, error fields and the page list.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class GamePackageHisModelToken extends
			TypeToken<GamePackagesModel<GamePackageHisInfoModel>> {
		private final GamePackagesHisCallback callback;

		public GamePackageHisModelToken(GamePackagesHisCallback gamePackagesHisCallback) {
			this.callback = gamePackagesHisCallback;
		}
	}
