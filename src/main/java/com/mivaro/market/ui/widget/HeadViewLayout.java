/*
 * A LinearLayout subclass whose measure and layout overrides only delegate to LinearLayout. Both
 * of its constructors take an AttributeSet.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeadViewLayout extends LinearLayout {

	public HeadViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
