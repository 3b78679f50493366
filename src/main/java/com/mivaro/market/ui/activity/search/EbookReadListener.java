/*
 * Progress callback that EbookReadActivity gives its ProgressWebView; it only keeps the activity
 * reference.
 */
package com.mivaro.market.ui.activity.search;

import com.mivaro.market.ui.widget.Marker;

final class EbookReadListener implements Marker {
	final EbookReadActivity activity;

	EbookReadListener(EbookReadActivity activity) {
		this.activity = activity;
	}
}
