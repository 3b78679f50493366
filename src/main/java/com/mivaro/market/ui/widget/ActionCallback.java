/*
 * Callback contract with a single method that takes no arguments and returns nothing.
 */
package com.mivaro.market.ui.widget;

public interface ActionCallback {
	public void onCallback();
}
