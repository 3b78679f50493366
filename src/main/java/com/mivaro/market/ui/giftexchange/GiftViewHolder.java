/*
 * Holds the views of one gift row, so GiftAdapter looks them up only when it inflates a row.
 * getView stores the holder as the row's tag; bindView reads it back, and the exchange listener
 * reads its button and count views.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GiftViewHolder {
    RelativeLayout itemRoot;
    ImageView iconView;
    ImageView arrowView;
    TextView nameView;
    TextView dateView;
    TextView numView;
    TextView needView;
    TextView exchangeView;
    TextView operationView;
    TextView infoView;
    TextView activeInfoView;
    ProgressBar progressBar;
    final GiftAdapter adapter;

    GiftViewHolder(GiftAdapter adapter) {
        this.adapter = adapter;
    }
}
