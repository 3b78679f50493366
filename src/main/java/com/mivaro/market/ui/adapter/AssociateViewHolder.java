/*
 * Holds the name text and action button of one suggestion row, kept in the row's tag for reuse.
 */
package com.mivaro.market.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class AssociateViewHolder {
    final AssociateSearchAdapter adapter;
    Button loadButton;
    TextView nameView;

    AssociateViewHolder(AssociateSearchAdapter associateSearchAdapter) {
        adapter = associateSearchAdapter;
    }
}
