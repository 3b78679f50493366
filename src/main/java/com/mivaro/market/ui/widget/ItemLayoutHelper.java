package com.mivaro.market.ui.widget;

import android.view.View;

/**
 * layoutItems takes a left/top origin; spans are computed from the parent dimensions.
 */
public interface ItemLayoutHelper {
	public void layoutItems(int left, int top);

	void bindItem(View convertView, int position);

	int getColumnSpan(int parentWidth);

	int getRowSpan(int parentHeight, int parentWidth);
}
