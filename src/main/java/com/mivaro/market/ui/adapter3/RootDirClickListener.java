/*
 * Sends the host FileShareActivity back to the filesystem root when the return-to-root row is
 * clicked.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

final class RootDirClickListener implements View.OnClickListener {
    final FileShareAdapter adapter;

    RootDirClickListener(FileShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.hostCallback.navigateTo("/");
    }
}
