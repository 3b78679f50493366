/*
 * Gson type token that captures List<ApkModel> so GuessLikeCallback can parse a JSON array into
 * that list.
 */
package com.mivaro.market.ui.activity.details;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkModelListTypeToken extends TypeToken<List<ApkModel>>
{
	final GuessLikeCallback callback;

	ApkModelListTypeToken(GuessLikeCallback guessLikeCallback)
	{
		callback = guessLikeCallback;
	}
}
