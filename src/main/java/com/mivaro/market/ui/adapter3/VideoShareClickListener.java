/*
 * Runs when a video thumbnail is clicked. It toggles the entry's name in FreeShareHomeActivity's
 * selection map, flips the check mark in place, reports the change to the host VideoShareActivity
 * and refreshes the title count.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;
import com.mivaro.suite.contact.FileEntry;

final class VideoShareClickListener implements View.OnClickListener {
    final VideoShareAdapter adapter;
    final GroupHolder holder;
    final FileEntry item;
    
    VideoShareClickListener(VideoShareAdapter adapter, FileEntry item, GroupHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        boolean isIncr = true;

        // The key is the entry's name, the same key VideoShareAdapter checks when it binds the
        // row.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(this.item.getName())) {
            holder.arrowView.setImageResource(R.drawable.btn_bg_selected_normal);
            FreeShareHomeActivity.getSelectedFiles().remove(this.item.getName());

            isIncr = true;

        } else {
            holder.arrowView.setImageResource(R.drawable.btn_bg_selected_pressed);
            FreeShareHomeActivity.getSelectedFiles().put(this.item.getName(), 3);

            isIncr = false;

        }
        // adjustSelectedCount receives true after a removal and false after an addition.
        adapter.callback.adjustSelectedCount(isIncr);
        ((FreeShareHomeActivity) adapter.context).updateTitleCount();
    }
}
