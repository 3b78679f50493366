/*
 * A single no-argument callback, onAction, with no result.
 */
package com.mivaro.market.ui.widget;

public interface OnActionListener {
    void onAction();
}
