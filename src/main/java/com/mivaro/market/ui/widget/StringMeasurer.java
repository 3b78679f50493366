/*
 * Measures a string and returns the result as an int.
 */
package com.mivaro.market.ui.widget;

public interface StringMeasurer {

	public abstract int measure(String text);

}
