/*
 * Caches the child views of one e-book row; EBookBaseAdapter stores it as the row's tag and sets
 * the cover size and divider, and subclasses fill the rest in bindItem.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class EBookViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView introView;
    TextView priceView;
    TextView linkView;
    TextView priceUnitView;
    TextView discountView;
    Button readButton;
    View bottomDivider;
    final EBookBaseAdapter adapter;

    EBookViewHolder(EBookBaseAdapter adapter) {
        this.adapter = adapter;
    }
}
