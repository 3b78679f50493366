/*
 * Keeps the keyword TextView of one hot-keyword cell in the view's tag for reuse.
 */
package com.mivaro.market.ui.adapter;

import android.widget.TextView;

final class HotKeywordViewHolder {
    final HotKeywordAdapter adapter;
    TextView keywordView;

    HotKeywordViewHolder(HotKeywordAdapter hotKeywordAdapter) {
        adapter = hotKeywordAdapter;
    }
}
