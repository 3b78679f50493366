/*
 * Caches one news row's image, title, summary and divider views, plus the adapter that created it,
 * as the row's tag.
 */
package com.mivaro.market.ui.joke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView summaryView;
    View dividerView;
    final NewsListAdapter adapter;

    NewsViewHolder(final NewsListAdapter adapter) {
        this.adapter = adapter;
    }
}
