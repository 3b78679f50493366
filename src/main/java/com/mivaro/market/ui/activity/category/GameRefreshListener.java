/*
 * On each list trigger from CategoryGameFragment, reloads that fragment's quick-entry header grid.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.ui.widget.TriggerListener;

final class GameRefreshListener implements TriggerListener {
    final CategoryGameFragment fragment;

    GameRefreshListener(CategoryGameFragment categoryGameFragment) {
        fragment = categoryGameFragment;
    }

    @Override
    public void onTrigger() {
        fragment.gridView.reload();
    }
}
