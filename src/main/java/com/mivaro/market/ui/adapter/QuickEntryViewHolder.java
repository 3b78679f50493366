/*
 * Holds the name text of one quick-entry cell, stored as the cell's tag.
 */
package com.mivaro.market.ui.adapter;

import android.widget.TextView;

final class QuickEntryViewHolder {
    TextView nameText;
    final QuickEntryAdapter2 adapter;

    QuickEntryViewHolder(QuickEntryAdapter2 adapter) {
        this.adapter = adapter;
    }
}
