/*
 * Opens the detail screen for a NecessaryAdapter row's ApkModel when the row is clicked, marking
 * the launch with setFromSearch.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.NecessaryItem;
import com.mivaro.market.util.DetailIntentBuilder;

final class ItemClickListener implements View.OnClickListener {
    final NecessaryAdapter outer;
    final NecessaryItem item;
    final ApkModel model;

    ItemClickListener(NecessaryAdapter outer, NecessaryItem item, ApkModel model) {
        this.outer = outer;
        this.item = item;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Items without an ApkModel are ignored; the model passed on is the one captured when the
        // row was bound.
        if (item.getApkModel() != null) {
            new DetailIntentBuilder(outer.context).setApkModel(model).setFromSearch().build().start();
        }
    }
}
