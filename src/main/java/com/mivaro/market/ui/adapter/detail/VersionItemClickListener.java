/*
 * Click handler for a version row: opens the app detail screen for the model captured when the row
 * was bound, using the adapter's context.
 */
package com.mivaro.market.ui.adapter.detail;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class VersionItemClickListener implements View.OnClickListener {
    final VersionHistoryAdapter owner;
    ApkModel model;

    public VersionItemClickListener(VersionHistoryAdapter owner, ApkModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        new DetailIntentBuilder(owner.context).setApkModel(model).build().start();
    }
}
