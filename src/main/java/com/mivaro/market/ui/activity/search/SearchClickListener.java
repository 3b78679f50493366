/*
 * Click handler for SearchActivity. It routes the search button, clear button, clear-history link
 * and change-group link to the matching activity actions, and ignores other views.
 */
package com.mivaro.market.ui.activity.search;

import android.view.View;

import com.mivaro.market.R;

final class SearchClickListener implements View.OnClickListener
{
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_search:
                // The search uses initialKeyword, which SearchTextWatcher keeps equal to the
                // trimmed box text, rather than reading the box again.
                SearchActivity.startSearch(activity, activity.initialKeyword);
                break;

            case R.id.btn_search_del2_search:
                activity.searchEditText.setText("");
                // Both the text and the hint are cleared, so the box shows nothing at all
                // afterward.
                activity.searchEditText.setHint("");
                break;

            case R.id.tv_search_clear:
                SearchActivity.clearHistory(activity);
                break;

            case R.id.tv_change_group:
                activity.showHotKeywords();
                break;
            default:
                break;
        }
    }
}
