/*
 * Trigger callback for CategoryAppFragment2's list that reloads the header gridView, which
 * initViews must already have built.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.ui.widget.TriggerListener;

final class GridRefreshListener implements TriggerListener {

    final CategoryAppFragment2 fragment;

    GridRefreshListener(CategoryAppFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrigger() {
        fragment.gridView.reload();
    }

}
