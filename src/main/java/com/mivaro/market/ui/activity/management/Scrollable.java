/*
 * Lets a host screen scroll a list fragment back to its first item.
 */
package com.mivaro.market.ui.activity.management;

public interface Scrollable {
	public void scrollToTop();
}
