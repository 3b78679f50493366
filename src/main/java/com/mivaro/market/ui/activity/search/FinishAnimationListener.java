/*
 * Animation listener that finishes the given SearchActivity once an animation ends, so a closing
 * animation plays out before the screen goes away; start and repeat events are ignored.
 */
package com.mivaro.market.ui.activity.search;

import android.view.animation.Animation;

final class FinishAnimationListener implements Animation.AnimationListener
{
    final SearchActivity activity;

    FinishAnimationListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.finish();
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
