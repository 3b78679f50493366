/*
 * Hides the given view while its animation runs and brings it back when the animation ends. Making
 * the view unclickable at the start and clickable again at the end means it cannot be tapped
 * mid-animation. Repeats of the animation change nothing.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;
import android.view.animation.Animation;

final class FreeShareAnimationListener implements Animation.AnimationListener {
    final FreeShareFindFriendsActivity activity;
    final View view;

    FreeShareAnimationListener(FreeShareFindFriendsActivity freeShareFindFriendsActivity, View view) {
        this.activity = freeShareFindFriendsActivity;
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.view.setClickable(true);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.view.setClickable(false);
        this.view.setVisibility(View.GONE);
    }
}
