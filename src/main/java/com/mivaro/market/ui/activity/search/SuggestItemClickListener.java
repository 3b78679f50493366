/*
 * Item click listener for the hot keyword list that starts a search with the tapped keyword.
 */
package com.mivaro.market.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchActivity activity;

    SuggestItemClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        // The position indexes activity.hotKeywords directly, which must match the order of the
        // rows the adapter shows.
        String keyword = activity.hotKeywords.get(arg2);
        SearchActivity.startSearch(activity, keyword);
    }
}
