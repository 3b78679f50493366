/*
 * Caches the rating bar, texts and divider of one review row, tied to the CommentAdapter that
 * created it.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

final class ReviewViewHolder {
    RatingBar ratingBar;
    TextView nameText;
    TextView sizeText;
    TextView versionText;
    View bottomDivider;
    final CommentAdapter owner;

    ReviewViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }
}
