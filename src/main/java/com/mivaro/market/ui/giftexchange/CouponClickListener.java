/*
 * Toggles the expanded coupon row. A click on the expanded row sets expandedPosition back to -1, a
 * click on any other row makes that row the only expanded one, and notifyDataSetChanged redraws
 * every row from the new value.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;

final class CouponClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final int position;

    CouponClickListener(CouponAdapter adapter, int position) {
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
