/*
 * Retry button handler for the load-more footer; it acts only if the message was shown with retry
 * enabled.
 */
package com.mivaro.market.util;

import android.view.View;

final class FooterRetryClickListener implements View.OnClickListener {
    final LoadMoreController controller;
    final boolean needRetry;

    FooterRetryClickListener(LoadMoreController controller, boolean needRetry) {
        this.controller = controller;
        this.needRetry = needRetry;
    }

    public final void onClick(View view) {
        if (this.needRetry) {
            this.controller.notRecordLayout.setVisibility(View.GONE);
            this.controller.loadLayout.setVisibility(View.VISIBLE);
            // Cleared because loadNext returns at once while loading is true, and a failed load
            // leaves it set.
            this.controller.loading = false;
            this.controller.loadNext();
        }
    }
}
