/*
 * Expands or collapses a gift row on tap. Tapping the expanded row sets selectedPosition to -1,
 * any other row becomes the only expanded one, and notifyDataSetChanged rebinds every row.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final GiftHistoryAdapter owner;
    final int position;

    ToggleClickListener(GiftHistoryAdapter giftHistoryAdapter, int position) {
        this.owner = giftHistoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (owner.selectedPosition == position) {
            owner.selectedPosition = -1;
        } else {
            owner.selectedPosition = position;
        }
        owner.notifyDataSetChanged();
    }
}
