/*
 * Opens the detail screen for the tapped app. It builds a DetailIntentBuilder from the adapter's
 * context and this model, marks it inside when the adapter's installMode is IS_INSIDE, then builds
 * and starts it.
 */
package com.mivaro.market.ui.adapter2;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

/**
 * 单个ApkItem点击事件
 */
final class ApkItemClickListener implements View.OnClickListener {
    ApkModel model;
    final SoftwareListAdapter adapter;

    public ApkItemClickListener(SoftwareListAdapter softwareListAdapter, ApkModel apk) {
        adapter = softwareListAdapter;
        model = apk;
    }

    @Override
    public void onClick(View v) {
        DetailIntentBuilder mDetailIntentBuilder = new DetailIntentBuilder(adapter.context);
        mDetailIntentBuilder.setApkModel(model);
        // Every other install position leaves the builder at its defaults.
        switch (adapter.installMode) {
        case IS_INSIDE:
            mDetailIntentBuilder.setInside();
            break;

        default:
            break;
        }
        mDetailIntentBuilder.build().start();
    }
}
