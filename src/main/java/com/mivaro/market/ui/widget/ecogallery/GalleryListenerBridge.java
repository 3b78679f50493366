package com.mivaro.market.ui.widget.ecogallery;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the Gallery's item taps and selections on to the EcoGallery's listeners.
 */
final class GalleryListenerBridge implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	final EcoGallery gallery;

	GalleryListenerBridge(EcoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gallery.itemClickListener != null) {
			gallery.itemClickListener.onItemClick(position);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (gallery.pageSelectedListener != null) {
			gallery.pageSelectedListener.onPageSelected(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
