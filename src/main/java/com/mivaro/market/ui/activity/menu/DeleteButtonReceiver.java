/*
 * Opens and closes the swipe delete buttons in the download history list when a broadcast arrives.
 * It tracks the open row in the activity's lastPosition, where -1 means no row is recorded.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.ui.widget.SlideToDeleteView;

/**
 * @class com.mivaro.market.ui.activity.menu.DeleteButtonReceiver 
 */
final class DeleteButtonReceiver extends BroadcastReceiver
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.DeleteButtonReceiver
     */
    final DownloadHistoryActivity activity;
    
    DeleteButtonReceiver(DownloadHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     * @member com.mivaro.market.ui.activity.menu.DeleteButtonReceiver
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // When a row is recorded and its view is found, this broadcast only closes it. For
        // example, with row 3 open, a broadcast for row 5 closes row 3, sets lastPosition to -1
        // and opens nothing until the next broadcast.
        if (activity.lastPosition >= 0)
        {
            SlideToDeleteView lastSlideView = DownloadHistoryActivity.getRowView(activity, activity.lastPosition);
            if (lastSlideView != null)
            { // 还原指定位置的删除按钮
                lastSlideView.animateLayout(false, true);
                activity.lastPosition = -1;
            }
            else
            { // 显示被选中位置的删除按钮
                // If the recorded row has no view, it is dropped and the broadcast's position is
                // opened instead.
                activity.lastPosition = intent.getIntExtra("DEL_BUTTON_POS", -1);
                SlideToDeleteView slideView = DownloadHistoryActivity.getRowView(activity, activity.lastPosition);
                slideView.animateLayout(true, true);
            }
        }
        else
        { // 显示被选中位置的删除按钮
            activity.lastPosition = intent.getIntExtra("DEL_BUTTON_POS", -1);
            SlideToDeleteView slideView = DownloadHistoryActivity.getRowView(activity, activity.lastPosition);
            slideView.animateLayout(true, true);
        }
    }

}
