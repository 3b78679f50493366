package com.mivaro.market.ui.widget.horizontalScrollListView;

/**
 * Told the adapter position of the item tapped in a CustomerLinearLayout or
 * HorizontalScrollListView.
 */
public interface OnItemClickCallback {

	void onItemClick(int position);
}
