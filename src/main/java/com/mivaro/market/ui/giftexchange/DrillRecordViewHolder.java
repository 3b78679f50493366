/*
 * Holds the four text views of one drill record row. DrillRecordAdapter stores it as the row's
 * tag, so recycled rows skip the lookups.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.TextView;

final class DrillRecordViewHolder {

	final DrillRecordAdapter adapter;
	TextView titleText;
	TextView dateText;
	TextView numLeftText;
	TextView needText;
	
	DrillRecordViewHolder(DrillRecordAdapter drillRecordAdapter) {
		adapter = drillRecordAdapter;
	}
}
