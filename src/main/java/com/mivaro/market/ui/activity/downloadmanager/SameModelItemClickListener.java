/*
 * Opens the detail screen for a tapped app. It reads the ApkModel at the tapped position from the
 * list's adapter and starts the intent that DetailIntentBuilder builds for it.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class SameModelItemClickListener implements AdapterView.OnItemClickListener {
    final SameModelActivity activity;

    SameModelItemClickListener(SameModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApkModel apkModel = (ApkModel) parent.getAdapter().getItem(position);
        (new DetailIntentBuilder(this.activity)).setApkModel(apkModel).build().start();
    }
}
