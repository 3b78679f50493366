/*
 * Opens the detail screen for a tapped app in CategoryListFragment's list by passing its ApkModel
 * to DetailIntentBuilder.
 */
package com.mivaro.market.ui.activity.category;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class CategoryListItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;

    CategoryListItemClickListener(CategoryListFragment categoryListFragment) {
        fragment = categoryListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The parent's adapter wraps header views when a ListView has headers, so
        // getItem(position) needs no header offset.
        ApkModel apkModel = (ApkModel) parent.getAdapter()
                .getItem(position);
        DetailIntentBuilder builder = new DetailIntentBuilder(fragment.getActivity());
        builder.setApkModel(apkModel).build().start();
    }
}
