/*
 * Runs when a file row is clicked. It toggles that file's selection in FreeShareHomeActivity's
 * shared map and updates the check mark in place. It then reports the change to the host activity
 * and refreshes the title count.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

final class FileShareClickListener implements View.OnClickListener {
    final FileModel file;
    final FileViewHolder holder;
    final FileShareAdapter adapter;
    
    FileShareClickListener(FileShareAdapter adapter, FileModel file, FileViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        boolean isIncr = true;

        // Selection is keyed by absolute path, the same key that FileShareAdapter checks when it
        // binds the row.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(file.getFile().getAbsolutePath())) {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_normal);
            FreeShareHomeActivity.getSelectedFiles().remove(file.getFile().getAbsolutePath());

            isIncr = true;

        } else {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_pressed);
            FreeShareHomeActivity.getSelectedFiles().put(file.getFile().getAbsolutePath(), 4);

            isIncr = false;

        }
        // adjustSelectedCount receives true after a removal and false after an addition.
        adapter.hostCallback.adjustSelectedCount(isIncr);
        ((FreeShareHomeActivity) adapter.context).updateTitleCount();
    }
}
