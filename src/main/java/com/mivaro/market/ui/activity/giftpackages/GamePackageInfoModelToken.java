/*
 * Gson type token for GamePackagesModel<GamePackageInfoModel>; GamePackagesCallback passes its
 * getType() to Gson.fromJson to parse a whole exchange-list reply.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class GamePackageInfoModelToken extends
		TypeToken<GamePackagesModel<GamePackageInfoModel>> {
	private final GamePackagesCallback callback;

	public GamePackageInfoModelToken(GamePackagesCallback gamePackagesCallback) {
		this.callback = gamePackagesCallback;
	}
}
