/*
 * Gson type token that SignInCheckCallback uses to read the check reply as a SigninModel.
 */
package com.mivaro.market.util;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SigninModel;

final class SigninStatusType extends TypeToken<SigninModel> {
	final SignInManager manager;

	SigninStatusType(SignInManager signInManager) {
	    manager = signInManager;
    }
}
