/*
 * Click handler for the category header grid of HomeListFragment2's subject list: position 0 opens
 * SoftwareTopicActivity with "type_extra" set to 3, position 1 opens the e-book page at
 * columnListUrl, and every other position does nothing.
 */
package com.mivaro.market.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.util.ActivityLauncher;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomeListFragment2 owner;

    CategoryItemClickListener(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This context is the activity that HomeListFragment2 stored in onCreate.
        Context context = owner.context;
        // Positions follow the item order of the HeadCategoryAdapter set together with this
        // listener.
        switch (position) {
            case 0:
                Intent intent = new Intent(context, SoftwareTopicActivity.class);
                intent.putExtra("type_extra", 3);
                context.startActivity(intent);
                return;
            case 1:
                ActivityLauncher.openEbookPage(context, HomeListFragment2.columnListUrl);
                return;
            default:
                return;
        }
    }
}
