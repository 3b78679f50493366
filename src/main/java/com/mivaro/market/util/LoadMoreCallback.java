/*
 * Callback that the load-more controller invokes to request the next page.
 */
package com.mivaro.market.util;

public interface LoadMoreCallback {
    void onLoadMore();
}
