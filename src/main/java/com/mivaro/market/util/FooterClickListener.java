/*
 * Click listener on the load-more footer with an empty onClick, so taps on the footer are consumed
 * and ignored.
 */
package com.mivaro.market.util;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final LoadMoreController controller;

    FooterClickListener(LoadMoreController controller) {
        this.controller = controller;
    }

    public final void onClick(View view) {
    }
}
