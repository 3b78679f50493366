/*
 * Parser for HomeListFragment2's e-book list: the response is wrapped in NetworkBean, and one
 * EBookHandpickModel per element of the "recommendBookList" array in its data is appended, in
 * array order.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.model.EBookHandpickModel;
import com.mivaro.market.core.model.NetworkBean;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class BookListLoader implements JsonListLoadListener<EBookHandpickModel> {
    final HomeListFragment2 owner;

    BookListLoader(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onParsed(List<EBookHandpickModel> adapterData, String contentString) throws JSONException {
        // A missing key or a non-object element throws JSONException, which onParsed declares and
        // passes up to its caller.
        JSONArray arr = new NetworkBean(contentString).getData().getJSONArray("recommendBookList");
        for (int i = 0; i < arr.length(); i++) {
            adapterData.add(new EBookHandpickModel(arr.getJSONObject(i)));
        }
    }
}
