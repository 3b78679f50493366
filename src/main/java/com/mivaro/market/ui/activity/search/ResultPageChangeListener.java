/*
 * Page listener for the search result pager. On each page selection it marks only the selected tab
 * as active, records the page index and reruns the search for the text in the box. Scroll events
 * are ignored.
 */
package com.mivaro.market.ui.activity.search;

import android.support.v4.view.ViewPager;

final class ResultPageChangeListener implements ViewPager.OnPageChangeListener
{
    final SearchResultActivity activity;

    ResultPageChangeListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
        ;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        ;
    }

    @Override
    public final void onPageSelected(int arg0) {
        // Every tab is visited so exactly one ends up selected; with three tabs and page 2 chosen,
        // tabs 0 and 1 are cleared and tab 2 is set.
        for (int i = 0; i < activity.tabViews.length; i++) {
            if (i == arg0) {
                SearchResultActivity.setTabSelected(activity, activity.tabViews[i], true);
            } else {
                SearchResultActivity.setTabSelected(activity, activity.tabViews[i], false);
            }
        }
        activity.currentItem = arg0;
        // The keyword is reread from the box rather than reusing the stored one, so text typed
        // since the last search is used.
        activity.keyword = activity.searchEditText.getText().toString();
        SearchResultActivity.doSearch(activity, activity.keyword, "1");
    }
}
