/*
 * Row-tap handler for the downloaded tab. It toggles the tapped row's selection in the fragment's
 * adapter, redraws the list, and shows the clear button only while at least one row is selected.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

final class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedFragment fragment;

    DownloadedItemClickListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.adapter.toggleSelection(position);
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.adapter.hasSelection()) {
            this.fragment.clearAllButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.clearAllButton.setVisibility(View.GONE);
        }
    }
}
