/*
 * Copies every rating change into the comment screen's score, whether or not the user made it,
 * since fromUser is not checked.
 */
package com.mivaro.market.ui.activity;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentActivity activity;

    RatingChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.activity.score = rating;
    }
}
