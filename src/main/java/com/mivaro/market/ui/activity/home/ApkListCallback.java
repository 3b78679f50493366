/*
 * Load listener for HomeListFragment2's app lists: each loaded list of ApkModel entries is passed,
 * with the fragment's context, to CommonUtils.removeInstalledApks.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

final class ApkListCallback implements ListLoadListener<ApkModel> {
    final HomeListFragment2 owner;

    ApkListCallback(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(List<ApkModel> data) {
        // The list is passed in place, so any change the helper makes is what the list view keeps.
        CommonUtils.removeInstalledApks(owner.context, data);
    }
}
