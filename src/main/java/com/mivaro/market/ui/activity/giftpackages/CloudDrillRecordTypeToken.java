/*
 * Subclasses Gson's TypeToken so getType() carries GamePackagesModel<CloudDrillRecoderInfoModel>
 * at runtime; CloudDrillRecordLoadCallback creates one for each response.
 */
package com.mivaro.market.ui.activity.giftpackages;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.CloudDrillRecoderInfoModel;
import com.mivaro.market.core.model.GamePackagesModel;

final class CloudDrillRecordTypeToken extends TypeToken<GamePackagesModel<CloudDrillRecoderInfoModel>> {

	CloudDrillRecordLoadCallback callback;
	CloudDrillRecordTypeToken(CloudDrillRecordLoadCallback callb){
		callback = callb;
	}
}
