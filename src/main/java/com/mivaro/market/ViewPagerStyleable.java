package com.mivaro.market;

/**
 * Attribute sets read by the custom views: the arrays aapt generates from the declare-styleables
 * in res/values/widgets.xml. The views read them by index, in the order the attributes are
 * declared there.
 */
public final class ViewPagerStyleable {

	/** titledError (boolean): the error page with a title bar. */
	public static final int[] progresswebview = R.styleable.progresswebview;

	/** topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius (dimensions). */
	public static final int[] RoundImageView = R.styleable.RoundImageView;

	/** collapsedMaxLines (integer), expandable (boolean), startExpanded (boolean). */
	public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;

	private ViewPagerStyleable() {
	}
}
