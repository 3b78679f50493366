/*
 * Handles the action text on a row of the ignored-updates list. It flips the model's ignore flag,
 * saves the model, drops the row and asks AppIgnoreUpdateActivity to refresh.
 */
package com.mivaro.market.ui.adapter3;

import android.database.DatabaseUtils;
import android.view.View;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.activity.management.AppIgnoreUpdateActivity;

final class IgnoreAppClickListener implements View.OnClickListener {
    final int position;
    final ApkUpdateModel model;
    final UpdateListAdapter adapter;
    
    IgnoreAppClickListener(UpdateListAdapter adapter, ApkUpdateModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // In ignore mode this sets the flag to false.
        this.model.setIgnore(!this.adapter.ignoreMode);
        this.adapter.callback.update(this.model, "packageName = "
                + DatabaseUtils.sqlEscapeString(this.model.getPackageName()));

        this.adapter.expandedPosition = -1;
        // The position was captured at bind time, so the list must be unchanged since then. The
        // expanded index is reset because later rows shift up after the removal.
        this.adapter.apkList.remove(position);

        ((AppIgnoreUpdateActivity) this.adapter.context).refresh();
    }
}
