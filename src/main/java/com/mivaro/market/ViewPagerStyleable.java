package com.mivaro.market;

/**
 * Attribute sets read by the custom views, from the declare-styleables in res/values/widgets.xml.
 * The views read them by index, in the order listed here; aapt numbers the attributes in the order
 * they are declared, which keeps each array sorted as obtainStyledAttributes needs.
 */
public final class ViewPagerStyleable {

	/** titledError (boolean): the error page with a title bar. */
	public static final int[] progresswebview = { R.attr.titledError };

	/** topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius (dimensions). */
	public static final int[] RoundImageView = { R.attr.topLeftRadius, R.attr.topRightRadius,
			R.attr.bottomLeftRadius, R.attr.bottomRightRadius };

	/** collapsedMaxLines (integer), expandable (boolean), startExpanded (boolean). */
	public static final int[] ExpandableTextView = { R.attr.collapsedMaxLines, R.attr.expandable,
			R.attr.startExpanded };

	private ViewPagerStyleable() {
	}
}
