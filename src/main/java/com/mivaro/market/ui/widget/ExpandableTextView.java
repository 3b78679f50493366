/*
 * A TextView whose height is set by its first measure of non-empty text and is held to the height
 * of maxLines lines. The styleable indices give maxLines (index 0, default 3), expandable (1) and
 * forceExpanded (2). setOnClickListener always installs the toggle listener and keeps any other
 * listener in clickListener instead of installing it.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.market.ViewPagerStyleable;

public class ExpandableTextView extends TextView {

	/** 展开状态时的监听器 */
	ExpandStateListener expandListener;
	/**
	 * 点击监听器
	 */
	View.OnClickListener clickListener;
	/**
	 * -1 means not yet measured; it is set back to -1 while the text is empty, so a later pass
	 * records the real height. After that it is kept.
	 */
	private int originalHeight = -1;
	private boolean expandable = true;
	private int maxLines;
	/**
	 * Holds the height of exactly maxLines lines; it is cached until needsRemeasure is set.
	 */
	private int fullHeight = -1;
	private boolean needsRemeasure;
	private final View.OnClickListener toggleClickListener = new ExpandableTextClickListener(this);
	boolean forceExpanded;

	public ExpandableTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.maxLines = 3;
		initAttributes(context, attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maxLines = 3;
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					ViewPagerStyleable.ExpandableTextView);
			// Index 1 is expandable, index 2 is forceExpanded and index 0 is maxLines.
			expandable = a.getBoolean(1, true);
			forceExpanded = a.getBoolean(2, false);
			maxLines = a.getInt(0, 3);
			a.recycle();
		}
		// The view is always clickable, but the toggle listener is installed here only when
		// expandable is true.
		setClickable(true);
		if (expandable) {
			setOnClickListener(toggleClickListener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (originalHeight == -1) {
			CharSequence text = getText();
			if (text == null || "".equals(getText())) {
				originalHeight = -1;
				return;
			} else {
				originalHeight = getMeasuredHeight();
			}
		}
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The width is taken straight from the spec size, whatever its mode.
		setMeasuredDimension(specWidth, originalHeight);

		if (!expandable) {
			return;
		}
		if (forceExpanded) {
			return;
		}
		// 测量收起时(maxLines 行)的高度
		if (fullHeight == -1 || needsRemeasure) {
			// Lines are set to maxLines just for this measure, then reset to Integer.MAX_VALUE.
			setLines(maxLines);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			fullHeight = getMeasuredHeight();
			setLines(Integer.MAX_VALUE);
			needsRemeasure = false;
		}
		// The result is the smaller height: e.g. text 200 px tall against 90 px for three lines
		// gives 90, while 60 px of text keeps 60.
		if (originalHeight < fullHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(originalHeight, specMode);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(specWidth, originalHeight);
		} else {
			if (forceExpanded) {
				return;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(fullHeight, specMode);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(specWidth, fullHeight);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The toggle listener is installed; any other listener passed in is kept in clickListener.
		if (l != toggleClickListener) {
			clickListener = l;
		}
		super.setOnClickListener(toggleClickListener);
	}

}
