/*
 * Keeps the history row's keyword TextView, stored in the row's tag for reuse.
 */
package com.mivaro.market.ui.adapter;

import android.widget.TextView;

final class SearchHistoryViewHolder {
    final SearchHistoryAdapter adapter;
    TextView historyText;

    SearchHistoryViewHolder(SearchHistoryAdapter searchHistoryAdapter) {
        adapter = searchHistoryAdapter;
    }
}
