/*
 * Builds and starts a DetailIntentBuilder request for the example app tapped in a topic's
 * horizontal list.
 */
package com.mivaro.market.ui.adapter;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.DetailIntentBuilder;

import java.util.List;

final class TopicExampleClickListener implements OnItemClickCallback {
    final TopicListAdapter adapter;
    List<ApkModel> apkList;

    public TopicExampleClickListener(TopicListAdapter associateSearchAdapter, List apkList) {
        adapter = associateSearchAdapter;
        this.apkList = apkList;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the soft list given to the constructor, which TopicListAdapter also
        // passes to that row's AppGalleryAdapter.
        new DetailIntentBuilder(adapter.context).setApkModel(
                this.apkList.get(position)).build().start();
    }
}
