/*
 * Empty marker interface with no methods to implement.
 */
package com.mivaro.market.ui.widget;

public interface Marker {
}
