/*
 * Item click listener for the search history list. It reads the tapped entry's keyword and starts
 * a search with it.
 */
package com.mivaro.market.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.SearchHistoryModel;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchActivity activity;

    HistoryItemClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        // The clicked position indexes activity.historyList directly, so that list must stay in
        // the same order as the rows the adapter shows.
        SearchHistoryModel state = activity.historyList.get(arg2);
        SearchActivity.startSearch(activity, state.getKeyword());
    }
}
