/*
 * Forwards every click it receives, together with the clicked view, to the feedback activity's
 * onClickView, so all click handling lives in that activity and this listener keeps no state
 * beyond its reference.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

/**
 * @class com.mivaro.market.ui.activity.menu.FeedBackClickListener 
 */
final class FeedBackClickListener implements android.view.View.OnClickListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.FeedBackClickListener
     */
    final FeedBackActivity activity;
    
    FeedBackClickListener(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.FeedBackClickListener
     */
    @Override
    public void onClick(View v)
    {
        activity.onClickView(v);
    }
}
