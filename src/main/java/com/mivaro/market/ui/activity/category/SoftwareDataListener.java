/*
 * Load listener that CategorySofewareListActivity attaches only when installed apps should not be
 * shown. It passes each loaded batch, with the activity's context, to
 * CommonUtils.removeInstalledApks.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

final class SoftwareDataListener implements ListLoadListener<ApkModel> {
    final CategorySofewareListActivity activity;

    SoftwareDataListener(CategorySofewareListActivity categorysofewarelistactivity) {
        activity = categorysofewarelistactivity;
    }

    @Override
    public void onLoaded(List<ApkModel> items) {
        CommonUtils.removeInstalledApks(activity.context, items);
    }
}
