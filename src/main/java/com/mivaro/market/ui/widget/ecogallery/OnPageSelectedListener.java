package com.mivaro.market.ui.widget.ecogallery;

/**
 * Told the adapter position of the item an EcoGallery settled on.
 */
public interface OnPageSelectedListener {

	void onPageSelected(int position);
}
