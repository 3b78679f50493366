package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.CloudDrillRecoderInfoModel;

import java.util.List;

/**
 * Keeps List<CloudDrillRecoderInfoModel> at runtime for Gson; the activity reference is only stored.
 */
final class CloudDrillGamePackageListTypeToken extends TypeToken<List<CloudDrillRecoderInfoModel>> {
	CloudDrillRecorderActivity activity;
	CloudDrillGamePackageListTypeToken(CloudDrillRecorderActivity acty){
		activity = acty;
	}

}
