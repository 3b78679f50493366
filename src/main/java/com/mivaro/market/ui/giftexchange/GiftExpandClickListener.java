/*
 * Toggles the expanded gift row: a click on the expanded row resets expandedPosition to -1, any
 * other row becomes the only expanded one, and notifyDataSetChanged rebinds every row.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;

final class GiftExpandClickListener implements View.OnClickListener {

    final GiftAdapter adapter;
    final int position;

    GiftExpandClickListener(GiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.expandedPosition == position) {
            adapter.expandedPosition = -1;
        } else {
            adapter.expandedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }

}
