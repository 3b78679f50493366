/*
 * Sends the host FileShareActivity to the absolute path of the model bound to a return-up row.
 * FileShareAdapter attaches it only to rows whose model reports haveParent.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileModel;

final class ParentDirClickListener implements View.OnClickListener {
    final FileModel file;
    final FileShareAdapter adapter;
    
    ParentDirClickListener(FileShareAdapter adapter, FileModel file) {
        this.adapter = adapter;
        this.file = file;
    }
    
    @Override
    public void onClick(View v) {
        adapter.hostCallback.navigateTo(file.getFile().getAbsolutePath());
    }
}
