/*
 * Parses the guess-you-like response into a list of ApkModel and shows it in the fragment's
 * horizontal list through a new AppAdapter. A parse error or a null result leaves the list's
 * current adapter in place. Nothing happens once the fragment is no longer attached.
 */
package com.mivaro.market.ui.activity.details;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.adapter.detail.AppAdapter;

import java.util.List;

final class GuessLikeCallback extends RequestCallback
{
	final GuessLikeFragment fragment;

	GuessLikeCallback(GuessLikeFragment guessLikeFragment)
	{
		fragment = guessLikeFragment;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onSuccess(Object t)
	{
		super.onSuccess((String) t);
		if (fragment.isAdded())
		{
			// The fragment's guessAdapter is replaced before parsing, so it is the new instance
			// even when the parse then fails.
			fragment.guessAdapter = new AppAdapter(fragment.context);
			Gson gson = new Gson();
			List<ApkModel> model;
			try
			{
				model = gson.fromJson((String) t,
						new ApkModelListTypeToken(this).getType());
			}
			catch (JsonParseException e)
			{
				return;
			}
			// Gson returns null for an empty body, and that case is handled like a parse error.
			if (model == null)
			{
				return;
			}
			fragment.guessAdapter.setList(model);
			fragment.guessList.setAdapter(fragment.guessAdapter);
		}
	}

	@Override
	public void onFailure(Throwable exception, int statusCode, String reason)
	{
		super.onFailure(exception, statusCode, reason);
	}
}
