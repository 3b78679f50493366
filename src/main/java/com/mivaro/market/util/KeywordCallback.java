/*
 * Caches the search keyword content from the server in the configuration preferences. It rewrites
 * the cache only when the server's last-modified value differs from the stored one; start and
 * failure events are ignored.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.KeyWordModel;

final class KeywordCallback extends RequestCallback {
	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {

	}

	@Override
	public void onSuccess(Object t) {
		String json = (String) t;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				KeyWordModel model = gson.fromJson(json, KeyWordModel.class);
				SharedPreferences sp = App.getInstance()
						.getSharedPreferences("configuration", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// When no time is stored the default is 12, so a first reply is saved unless its
				// lastModified is also 12; a null model throws here and is caught below.
				if (model.getLastModified() != sp.getLong(
						"keywordtime", 12)) {
					editor.putString("keywordcontent",
							model.getContent());
					editor.putLong("keywordtime",
							model.getLastModified());
					editor.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
