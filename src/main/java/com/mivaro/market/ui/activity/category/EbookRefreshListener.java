/*
 * On each list trigger from CategoryEbookFragment, reloads that fragment's quick-entry header
 * grid.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.ui.widget.TriggerListener;

final class EbookRefreshListener implements
        TriggerListener {
    final CategoryEbookFragment fragment;

    EbookRefreshListener(CategoryEbookFragment categoryEbookFragment) {
        fragment = categoryEbookFragment;
    }

    @Override
    public void onTrigger() {
        fragment.gridView.reload();
    }
}
