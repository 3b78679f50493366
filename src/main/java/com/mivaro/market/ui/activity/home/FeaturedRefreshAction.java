/*
 * Trigger action for HomeListFragment that reloads its banner ads, its quick-entry block and its
 * recommended ad, in that order, each time it fires.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.ui.widget.TriggerListener;

final class FeaturedRefreshAction implements TriggerListener {
    final HomeListFragment owner;

    FeaturedRefreshAction(HomeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTrigger() {
        owner.bannerAds.reload();
        owner.quickEntry.reload();
        owner.recommendAd.reload();
    }
}
