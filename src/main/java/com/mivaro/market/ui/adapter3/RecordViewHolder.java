/*
 * Caches the views of one transfer-record row for TransferRecordAdapter: the summary line, the
 * action panel with open, clear and resend entries, and the three dividers whose visibility
 * getView switches along with that panel.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecordViewHolder {
	RecordViewHolder(TransferRecordAdapter adapter) {
		this.adapter = adapter;
	}

	final TransferRecordAdapter adapter;

    RelativeLayout itemLayout;
    RelativeLayout subLayout;
    ImageView iconView;
    TextView nameView;
    TextView dateView;
    TextView statusView;
    TextView fromToView;
    TextView openView;
    TextView clearView;
    TextView resendView;
    View firstDivider;
    View secondDivider;
    View bottomDivider;
}
