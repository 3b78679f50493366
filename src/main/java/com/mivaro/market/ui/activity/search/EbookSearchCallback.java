/*
 * Parses one page of e-book search JSON for EbookSearchFragment's list. It reads data.docs into
 * models, appends them, advances the fragment's pageIndex and installs request parameters for the
 * following page. It also records data.numFound on the fragment.
 */
package com.mivaro.market.ui.activity.search;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.EbookSearchModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class EbookSearchCallback implements JsonListLoadListener<EbookSearchModel> {
	final EbookSearchFragment fragment;

	EbookSearchCallback(EbookSearchFragment fragment) {
		this.fragment = fragment;
	}

	// Appends the parsed page and prepares the request for the next one.
	@Override
	public final void onParsed(List<EbookSearchModel> list, String s)
			throws JSONException {
		Log.i(fragment.tag, "------------->" + s);

		// An empty response string leaves the list, page index and status untouched.
		if (!TextUtils.isEmpty(s)) {
			JSONObject jsonobject = new JSONObject(s);
			if (!jsonobject.isNull("data")) {
				String string2 = jsonobject.getString("data");
				JSONObject string3 = new JSONObject(string2);
				if (!string3.isNull("docs")) {
					String string = string3.getString("docs");
					Gson gson = new Gson();
					List<EbookSearchModel> list2 = gson.fromJson(string, new EbookSearchTypeToken(fragment).getType());
					if (list2 != null && list2.size() > 0) {
						list.addAll(list2);
						fragment.pageIndex++;
						RequestParams params = new RequestParams();
						params.put("keywords", (new StringBuilder()).append(fragment.keyword).toString());
						params.put("row", "15");
						// start is the offset of the next page: after the first non-empty page
						// pageIndex becomes 1 and start is 15, after the second it is 30.
						params.put("start", (new StringBuilder()).append(fragment.pageIndex * 15).toString());
						fragment.listView.setParamProvider(params);
					} else if (list.size() == 0) {
						fragment.listView.showStatus(0);
					} else {
						fragment.listView.showStatus(1);
					}
				}
				// Integer.valueOf throws NumberFormatException if numFound is not a decimal
				// integer string.
				if(!string3.isNull("numFound")){
					fragment.numFound = Integer.valueOf(string3.getString("numFound"));
				}
			}
		}

	}
}
