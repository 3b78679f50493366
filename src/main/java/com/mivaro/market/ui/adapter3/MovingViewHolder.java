/*
 * Caches the arrow, checkbox, icon, size, title and version views of one row for an
 * AppMovingAdapter, together with a reference to that adapter.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class MovingViewHolder {
	private MovingViewHolder(AppMovingAdapter appMovingAdapter) {
		this.adapter = appMovingAdapter;
	}

	/**
	 * The byte value is unused; construction is delegated to the private constructor.
	 */
	MovingViewHolder(AppMovingAdapter appMovingAdapter, byte marker) {
		this(appMovingAdapter);
	}

	final AppMovingAdapter adapter;
    public ImageView arrowView;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView sizeView;
    public TextView titleView;
    public TextView versionView;
}
