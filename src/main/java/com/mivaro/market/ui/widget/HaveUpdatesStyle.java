package com.mivaro.market.ui.widget;

/**
 * The block a HaveUpdatesView shows at its foot.
 */
public enum HaveUpdatesStyle {
	/** A gray block. */
	GRAY_BLOCK,
	/** A dotted line. */
	DOTTED_LINE
}
