/*
 * Opens the detail page for an update row. DetailIntentBuilder takes the app name and package name
 * from the model, builds the intent and starts it with the adapter's context.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class UpdateDetailClickListener implements View.OnClickListener {
    final ApkUpdateModel model;
    
    final UpdateListAdapter adapter;
    
    UpdateDetailClickListener(UpdateListAdapter adapter, ApkUpdateModel apkModel) {
        this.adapter = adapter;
        this.model = apkModel;
    }
    
    @Override
    public void onClick(View v) {
        DetailIntentBuilder builder = new DetailIntentBuilder(adapter.context);

        builder.setApkName(this.model.getApkName())
                .setPackageName(this.model.getPackageName()).build().start();
    }
}
