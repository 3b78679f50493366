/*
 * Opens CategoryDetailActivity for a tapped game category row. It passes the row's channel name as
 * TitleName, its channel id as cid, the softlist.php action and titleType "2".
 */
package com.mivaro.market.ui.activity.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryGameFragment fragment;

    GameItemClickListener(CategoryGameFragment categoryGameFragment) {
        fragment = categoryGameFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(fragment.getActivity(),
        		CategoryDetailActivity.class);
        // The quick-entry grid sits above the items as a header, so subtracting
        // getHeaderViewsCount turns the click position into an items index. With one header,
        // position 1 reads item 0.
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
        intent.putExtra("titleType", "2");
        fragment.startActivity(intent);
    }
}
