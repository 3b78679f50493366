/*
 * Runnable that selects all text in the SearchActivity search box when it runs.
 */
package com.mivaro.market.ui.activity.search;

final class SelectAllRunnable implements Runnable
{
    final SearchActivity activity;

    SelectAllRunnable(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.searchEditText.selectAll();

    }
    }
