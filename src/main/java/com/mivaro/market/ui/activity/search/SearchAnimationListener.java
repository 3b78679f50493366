/*
 * Animation listener that opens the soft keyboard on the SearchActivity top bar once the entry
 * animation ends; start and repeat events are ignored.
 */
package com.mivaro.market.ui.activity.search;

import android.view.animation.Animation;

final class SearchAnimationListener implements Animation.AnimationListener
{
    final SearchActivity activity;

    SearchAnimationListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The keyboard is opened only at the end, so it does not appear while the view is still
        // moving.
        activity.topBar.showSoftInput();
    }
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        ;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        ;
    }
}
