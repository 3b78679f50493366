/*
 * Confirmation callback for deleting a download-history row: it removes the entry at the captured
 * position from the adapter's list and refreshes the list.
 */
package com.mivaro.market.ui.adapter;

import com.mivaro.market.ui.widget.DeleteCompleteListener;

final class DownloadDeleteListener implements DeleteCompleteListener {
    final int position;
    final DownloadHistoryAdapter adapter;

    DownloadDeleteListener(DownloadHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onConfirm() {
        adapter.downloadHistory.remove(position);
        adapter.notifyDataSetChanged();
    }

}
