/*
 * Runs when a music row is clicked. It toggles the track's entry in FreeShareHomeActivity's
 * selection map, flips the check mark in place, reports the change to the host AudioShareActivity
 * and refreshes the title count.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.AudioModel;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

final class MusicShareClickListener implements View.OnClickListener {
    final AudioModel model;
    final MusicViewHolder holder;
    final MusicShareAdapter adapter;
    
    MusicShareClickListener(MusicShareAdapter adapter, AudioModel model, MusicViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {

        boolean isIncr = true;

        // The key is the track's data value, the same key MusicShareAdapter checks when it binds
        // the row.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(model.getData())) {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_normal);
            FreeShareHomeActivity.getSelectedFiles().remove(model.getData());

            isIncr = true;

        } else {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_pressed);
            FreeShareHomeActivity.getSelectedFiles().put(model.getData(), 2);

            isIncr = false;

        }
        // adjustSelectedCount receives true after a removal and false after an addition.
        adapter.hostCallback.adjustSelectedCount(isIncr);
        ((FreeShareHomeActivity) adapter.activity).updateTitleCount();
    }
}
