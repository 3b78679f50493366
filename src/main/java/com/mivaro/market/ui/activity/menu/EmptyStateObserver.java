/*
 * Keeps the history screen's clear button in step with the list, showing it only while the loaded
 * history has at least one item.
 */
package com.mivaro.market.ui.activity.menu;

import android.database.DataSetObserver;
import android.view.View;

/**
 * @class com.mivaro.market.ui.activity.menu.EmptyStateObserver 
 */
final class EmptyStateObserver extends DataSetObserver
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.EmptyStateObserver
     */
    final DownloadHistoryActivity activity;
    
    EmptyStateObserver(DownloadHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.database.DataSetObserver#onChanged()
     * @member com.mivaro.market.ui.activity.menu.EmptyStateObserver
     */
    @Override
    public void onChanged()
    {
        // Reads the page list's items on every change notification, so a clear that empties the
        // list hides the button.
        if (activity.historyPageList.getItems().size() > 0)
        {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so an empty list also gives up the button's layout
            // space.
            activity.clearButton.setVisibility(View.GONE);
        }
        super.onChanged();
    }
}
