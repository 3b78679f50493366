/*
 * Handles a tap on a search suggestion row. It builds and starts a DetailIntentBuilder request for
 * the row's ApkModel with setFromSearch applied, then passes the app's name to
 * SearchUtil.saveSearchHistory once the start call has returned.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.SearchUtil;

final class ApkItemClickListener implements View.OnClickListener {
    final AssociateSearchAdapter adapter;
    final ApkModel apkModel;

    ApkItemClickListener(AssociateSearchAdapter associateSearchAdapter, ApkModel apkModel) {
        adapter = associateSearchAdapter;
        this.apkModel = apkModel;
    }

    @Override
    public void onClick(View v) {
        com.mivaro.market.util.DetailIntentBuilder builder = new com.mivaro.market.util.DetailIntentBuilder(
                adapter.context);
        builder.setApkModel(apkModel);
        builder.setFromSearch();
        builder.build().start();
        SearchUtil.saveSearchHistory(apkModel.getApkName());
    }
}
