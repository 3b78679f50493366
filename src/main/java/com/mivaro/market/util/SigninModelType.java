/*
 * Gson type token that parseSignResult uses to read a sign-in reply as a SigninModel.
 */
package com.mivaro.market.util;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SigninModel;

final class SigninModelType extends TypeToken<SigninModel> {
	final SignInManager manager;

	SigninModelType(SignInManager signInManager) {
	    manager = signInManager;
    }
}
