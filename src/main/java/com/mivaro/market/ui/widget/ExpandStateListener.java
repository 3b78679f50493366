/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.mivaro.market.ui.widget;

public interface ExpandStateListener
{
}
