package com.mivaro.market.ui.widget.horizontalScrollListView;

import android.view.View;

/**
 * Passes a tap on one item view to the layout's OnItemClickCallback with the item's position.
 */
final class ItemClickListener implements View.OnClickListener {

    final CustomerLinearLayout layout;
    final int position;

    ItemClickListener(CustomerLinearLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.itemClickListener != null) {
            layout.itemClickListener.onItemClick(position);
        }
    }
}
