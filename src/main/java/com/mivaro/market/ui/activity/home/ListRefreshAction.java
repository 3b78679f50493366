/*
 * Item listener for HomeListFragment2 lists; when triggered, it reloads the header grid, doing
 * nothing while the grid does not exist.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.ui.widget.TriggerListener;

final class ListRefreshAction implements TriggerListener {
    final HomeListFragment2 owner;

    ListRefreshAction(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onTrigger() {
        if (owner.gridView != null) {
            owner.gridView.reload();
        }
    }
}
