/*
 * Opens the detail screen for a tapped row in HotAppFragment's list. The clicked item is read from
 * the list adapter, cast to ApkModel and handed to DetailIntentBuilder, which builds and starts
 * the launch from the fragment's activity.
 */
package com.mivaro.market.ui.activity.category;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    final HotAppFragment fragment;

    AppItemClickListener(HotAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApkModel appModel = (ApkModel) parent.getAdapter().getItem(position);
        new DetailIntentBuilder(fragment.getActivity())
                .setApkModel(appModel)
                .build().start();
    }

}
