/*
 * Holds one ranking row's title, book list and divider views, plus the adapter that created it.
 */
package com.mivaro.market.ui.rank;

import android.view.View;
import android.widget.TextView;

final class RankViewHolder {
    TextView titleView;
    TextView bookListView;
    View dividerView;
    final RankAdapter adapter;

    RankViewHolder(final RankAdapter adapter) {
        this.adapter = adapter;
    }
}
