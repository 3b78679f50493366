/*
 * ItemCheckListener that stores its owning HomeListFragment and declares no methods of its own.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.ui.adapter2.ItemCheckListener;

final class FeaturedRefreshListener implements ItemCheckListener {
    final HomeListFragment owner;

    FeaturedRefreshListener(HomeListFragment owner) {
        this.owner = owner;
    }
}
