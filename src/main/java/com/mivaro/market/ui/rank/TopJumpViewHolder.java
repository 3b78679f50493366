/*
 * Caches the child views of one ranked-app row, found once in getView and reused through the row's
 * tag, plus the adapter that created the holder.
 */
package com.mivaro.market.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class TopJumpViewHolder {
    TextView userInfoView;
    TextView timeView;
    ImageView iconView;
    ImageView markView;
    TextView nameView;
    RatingBar ratingBar;
    TextView downloadNumView;
    TextView sizeView;
    TextView descriptionView;
    OperationButton operationButton;
    TextView stateView;
    View dividerView;
    final TopJumpRankAdapter adapter;

    TopJumpViewHolder(final TopJumpRankAdapter adapter) {
        this.adapter = adapter;
    }
}
