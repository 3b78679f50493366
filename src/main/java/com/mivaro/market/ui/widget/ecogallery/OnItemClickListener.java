package com.mivaro.market.ui.widget.ecogallery;

/**
 * Told the adapter position of the EcoGallery item tapped.
 */
public interface OnItemClickListener {

	void onItemClick(int position);
}
