/*
 * Opens a subdirectory by passing its absolute path to the host FileShareActivity's navigateTo.
 * FileShareAdapter attaches it to directory rows.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileModel;

final class SubDirClickListener implements View.OnClickListener {
    final FileModel file;
    final FileShareAdapter adapter;
    
    SubDirClickListener(FileShareAdapter adapter, FileModel file) {
        this.adapter = adapter;
        this.file = file;
    }
    
    @Override
    public void onClick(View v) {
        adapter.hostCallback.navigateTo(file.getFile().getAbsolutePath());
    }
}
