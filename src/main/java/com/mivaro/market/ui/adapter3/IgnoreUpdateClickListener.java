/*
 * Handles the ignore button on an expanded row of the update list. It marks the app ignored, saves
 * the model through the callback, drops the row and asks AppUpdateActivity to refresh.
 */
package com.mivaro.market.ui.adapter3;

import android.database.DatabaseUtils;
import android.view.View;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.activity.management.AppUpdateActivity;

final class IgnoreUpdateClickListener implements View.OnClickListener {
    final int position;
    final ApkUpdateModel model;
    final UpdateListAdapter adapter;
    
    IgnoreUpdateClickListener(UpdateListAdapter adapter, ApkUpdateModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // Outside ignore mode this sets the flag to true.
        this.model.setIgnore(!this.adapter.ignoreMode);
        this.adapter.callback.update(this.model, "packageName = "
                + DatabaseUtils.sqlEscapeString(this.model.getPackageName()));

        this.adapter.expandedPosition = -1;
        // Removal uses the position captured when the row was bound, and it shifts later rows up,
        // which is why the expanded index is cleared first.
        this.adapter.apkList.remove(position);

        ((AppUpdateActivity) this.adapter.context).refresh();
    }
}
