/*
 * Caches the icon and name views of one quick-entry row, stored in the row's tag by
 * QuickEntryAdapter.
 */
package com.mivaro.market.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;


final class QuickEntryHolder {
	ImageView iconView;
	
	TextView nameView;

	final QuickEntryAdapter adapter;
	
	QuickEntryHolder(QuickEntryAdapter adapter) {
		this.adapter = adapter;
	}
}
