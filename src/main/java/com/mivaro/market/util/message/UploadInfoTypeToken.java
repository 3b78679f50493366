/*
 * Captures UploadMobileInfo as a Gson Type for UploadCallback's fromJson call.
 */
package com.mivaro.market.util.message;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.UploadMobileInfo;

final class UploadInfoTypeToken extends TypeToken<UploadMobileInfo> {

}
