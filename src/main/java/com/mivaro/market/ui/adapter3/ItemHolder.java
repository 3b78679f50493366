/*
 * Caches the icon, selection icon, size and title views of one row for an AppMovingAdapter, along
 * with that adapter.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	private ItemHolder(AppMovingAdapter appMovingAdapter) {
		this.adapter = appMovingAdapter;
	}

	/**
	 * The byte argument is ignored and only routes to the private constructor.
	 */
	ItemHolder(AppMovingAdapter appMovingAdapter, byte marker) {
		this(appMovingAdapter);
	}

	final AppMovingAdapter adapter;
    public ImageView iconView;
    public ImageView selectIcon;
    public TextView sizeView;
    public TextView titleView;
}
