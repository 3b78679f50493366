/*
 * Opens CategoryDetailActivity for a tapped category row in CategoryAppFragment's list. It passes
 * the row's channel name as TitleName, its channel id as cid, the softlist.php action and
 * titleType "1".
 */
package com.mivaro.market.ui.activity.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AppClassItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryAppFragment fragment;

    AppClassItemClickListener(CategoryAppFragment categoryAppFragment) {
        fragment = categoryAppFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(fragment.getActivity(),
        		CategoryDetailActivity.class);
        // The quick-entry grid is a header view, so click positions are counted from the header
        // rows. Subtracting getHeaderViewsCount maps a position onto the items list: with one
        // header, position 3 reads item 2.
        intent.putExtra("TitleName",
                fragment.listView.getItems().get(
                        (int) (position - fragment.listView
                                .getListView()
                                .getHeaderViewsCount())).getChannelName());
        intent.putExtra("actionUrl", "softlist.php?");
        intent.putExtra("cid",
                fragment.listView.getItems().get(
                        (int) (position - fragment.listView
                                .getListView()
                                .getHeaderViewsCount())).getChannelId());
        intent.putExtra("titleType", "1");
        fragment.startActivity(intent);
    }
}
