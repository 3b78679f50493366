/*
 * Each click flips forced expansion on the text view, then forwards the click to its own listener,
 * if one is set.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

final class ExpandableTextClickListener implements View.OnClickListener {
	final ExpandableTextView expandableTextView;

	ExpandableTextClickListener(ExpandableTextView value) {
		expandableTextView = value;
	}

	@Override
	public void onClick(View v) {
		expandableTextView.forceExpanded = !expandableTextView.forceExpanded;
		// Relayout makes the view measure again with the new flag.
		expandableTextView.requestLayout();
		if (expandableTextView.clickListener != null) {
			expandableTextView.clickListener.onClick(v);
		}
	}
}
