/*
 * Sends a GET request to the activity's static delete URL through the activity's HTTP client.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

/**
 * @class com.mivaro.market.ui.activity.menu.DeleteHistoryClickListener 
 */
final class DeleteHistoryClickListener implements android.view.View.OnClickListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.DeleteHistoryClickListener
     */
    final DownloadHistoryActivity activity;
    
    DeleteHistoryClickListener(DownloadHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.DeleteHistoryClickListener
     */
    @Override
    public void onClick(View v)
    {
        String url = com.mivaro.market.ui.activity.menu.DownloadHistoryActivity.deleteUrl;
        // The callback is given this listener, not the activity, and reaches the activity through
        // its activity field to clear the list and dismiss the dialog.
        activity.httpClient.get(url, new DeleteHistoryCallback(this));
    }
}
