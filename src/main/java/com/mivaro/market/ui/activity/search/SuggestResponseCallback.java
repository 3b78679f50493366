/*
 * Handles the suggestion response for SearchActivity. It parses the JSON array into ApkModel items
 * with Gson and, when parsing yields a list, replaces the suggestion list contents and refreshes
 * the suggestion ListView.
 */
package com.mivaro.market.ui.activity.search;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ApkModel;

import java.lang.reflect.Type;
import java.util.List;

final class SuggestResponseCallback extends RequestCallback
{
    final SearchActivity activity;

    SuggestResponseCallback(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result)
    {
        String response = (String) result;
        super.onSuccess(response);
        Gson gson = new Gson();
        // A TypeToken subclass keeps the generic List<ApkModel> type at runtime, which Gson needs
        // to build ApkModel elements rather than generic maps.
        Type returnType = new SuggestTypeToken(this).getType();
        List<ApkModel> list = gson.fromJson(response, returnType);
        // A null result, as Gson returns for an empty body, leaves the current suggestions as they
        // are.
        if (list != null) {
            activity.associateList.clear();
            activity.associateList.addAll(list);
            activity.associateListView.setAdapter(activity.associateAdapter);
            activity.associateAdapter.notifyDataSetChanged();

        }

    }
}
