/*
 * Click handler for SearchResultActivity. It switches the result pager between its three tabs,
 * clears the search box, or reruns the search for the typed text. Tapping the search box opens
 * SearchActivity instead, and clicks from any other view do nothing.
 */
package com.mivaro.market.ui.activity.search;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.R;

final class ResultClickListener implements View.OnClickListener
{
    final SearchResultActivity activity;

    ResultClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_btn_tab0:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.home_btn_tab1:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.home_btn_tab2:
                activity.viewPager.setCurrentItem(2);
                break;
            case R.id.btn_search_del2_search:
                activity.searchEditText.setText("");
                // The keyword is read back after clearing, so it holds the empty string and stays
                // in step with the box.
                activity.keyword = activity.searchEditText.getText().toString();
                break;
            case R.id.btn_search_search:
                activity.keyword = activity.searchEditText.getText().toString();
                // The search button passes flag "0" to doSearch, while a page change passes "1";
                // the value is forwarded unchanged.
                SearchResultActivity.doSearch(activity, activity.keyword, "0");
                break;
            case R.id.et_search2_search:
                // Tapping the search box hands the current keyword and tab index to SearchActivity
                // and opens it without a transition animation.
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("SEARCH_KEYWORD", activity.keyword);
                intent.putExtra("currentItem", activity.currentItem);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
