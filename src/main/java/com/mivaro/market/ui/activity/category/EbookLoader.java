/*
 * Parses the categorys.api response for CategoryEbookFragment. It wraps the body in NetworkBean
 * and appends one EBookSpecial per entry of the data object's categorys array.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.core.model.EBookSpecial;
import com.mivaro.market.core.model.NetworkBean;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EbookLoader implements JsonListLoadListener<EBookSpecial> {
    final CategoryEbookFragment fragment;

    EbookLoader(CategoryEbookFragment categoryEbookFragment) {
        fragment = categoryEbookFragment;
    }

    @Override
    public void onParsed(List<EBookSpecial> list, String s)
            throws JSONException {
        NetworkBean networkBean = new NetworkBean(s);
        // Only a result of 0 with a data object counts as success; any other response throws
        // JSONException.
        if (networkBean.getResult() == 0 && networkBean.getData() != null) {
            JSONObject jsonObject = networkBean.getData();
            // A successful response without a categorys key adds nothing and does not throw.
            if (jsonObject.has("categorys")) {
                JSONArray array = jsonObject.getJSONArray("categorys");
                // Entries are appended after any items already in the list, in array order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    list.add(new EBookSpecial(obj));
                }

            }
        } else {
            throw new JSONException("");
        }
    }
}
