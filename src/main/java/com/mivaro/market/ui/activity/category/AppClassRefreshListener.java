/*
 * Trigger callback that CategoryAppFragment registers on its list; each trigger reloads the
 * fragment's quick-entry header grid.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.ui.widget.TriggerListener;

final class AppClassRefreshListener implements TriggerListener {
    final CategoryAppFragment fragment;

    AppClassRefreshListener(CategoryAppFragment categoryAppFragment) {
        fragment = categoryAppFragment;
    }

    @Override
    public void onTrigger() {
        fragment.gridView.reload();
    }
}
