/*
 * Starts a search with the activity's current trimmed keyword when the keyboard's search action is
 * pressed.
 */
package com.mivaro.market.ui.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.startSearch(activity, activity.initialKeyword);
        }
        // Returning false reports the action as not consumed, so the default editor handling still
        // runs, including for the search action.
        return false;
    }
}
