package com.mivaro.market.ui.widget.horizontalScrollListView;

import android.database.DataSetObserver;

/**
 * Rebuilds the layout's item views whenever its adapter's data changes.
 */
final class DataChangeObserver extends DataSetObserver {

    final CustomerLinearLayout layout;

    DataChangeObserver(CustomerLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.refreshItems();
    }
}
