/*
 * Callback that CheckClickListener fires after every checkbox click in CheckableApkAdapter.
 */
package com.mivaro.market.ui.adapter;

public interface SelectionListener {
    void onSelectionChanged();
}
