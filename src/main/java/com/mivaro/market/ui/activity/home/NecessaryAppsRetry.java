/*
 * Retry action for the necessary-apps screen: it clears the loading and error states, shows
 * loading, then reissues the "necessarySoft.php?" request with empty RequestParams through the
 * activity's fetchData, using the client stored in the callback.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.util.RetryListener;

final class NecessaryAppsRetry implements RetryListener {
    final NecessaryAppsCallback owner;

    NecessaryAppsRetry(NecessaryAppsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        // Hiding both states first resets the helper before loading is shown again.
        owner.activity.loadingHelper.hideLoading();
        owner.activity.loadingHelper.hideError();
        owner.activity.loadingHelper.showLoading();
        owner.activity.fetchData(owner.request, "necessarySoft.php?", new RequestParams());
    }
}
