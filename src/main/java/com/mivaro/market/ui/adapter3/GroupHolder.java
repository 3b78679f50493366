/*
 * Caches the title, subtitle, icon and arrow views of one group row for a VideoShareAdapter,
 * together with that adapter.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupHolder {
	private GroupHolder(VideoShareAdapter videoShareAdapter) {
		this.adapter = videoShareAdapter;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	GroupHolder(VideoShareAdapter videoShareAdapter, byte marker) {
		this(videoShareAdapter);
	}

	final VideoShareAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView arrowView;
}
