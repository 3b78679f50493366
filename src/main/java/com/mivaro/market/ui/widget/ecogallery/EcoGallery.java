package com.mivaro.market.ui.widget.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A Gallery of full-width pages that tells its own listeners of taps and of the page it settles
 * on, and can be turned to a page from code.
 */
@SuppressWarnings("deprecation")
public class EcoGallery extends Gallery {

	// Named in full: inside a Gallery the simple name means AdapterView.OnItemClickListener.
	com.mivaro.market.ui.widget.ecogallery.OnItemClickListener itemClickListener;
	OnPageSelectedListener pageSelectedListener;

	public EcoGallery(Context context) {
		this(context, null);
	}

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		GalleryListenerBridge bridge = new GalleryListenerBridge(this);
		super.setOnItemClickListener(bridge);
		setOnItemSelectedListener(bridge);
	}

	public void setOnItemClickListener(
			com.mivaro.market.ui.widget.ecogallery.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		pageSelectedListener = listener;
	}

	/** Turns to the page at position, scrolling when it is in sight. */
	public void scrollToPosition(int position) {
		setSelection(position, true);
	}
}
