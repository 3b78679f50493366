/*
 * After CategoryListFragment's list loads, fills in the detail activity's title from the first
 * item's category name. This happens only when the activity is a CategoryDetailActivity with no
 * title yet.
 */
package com.mivaro.market.ui.activity.category;

import android.text.TextUtils;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.ListLoadListener;

import java.util.List;

final class CategoryListDataListener implements ListLoadListener<ApkModel> {
    final CategoryListFragment fragment;

    CategoryListDataListener(CategoryListFragment categoryListFragment) {
        fragment = categoryListFragment;
    }

    @Override
    public void onLoaded(List<ApkModel> items) {
        // Null or empty results, or a blank category name, leave the title alone.
        if (items != null && items.size() > 0) {
            ApkModel first = items.get(0);
            String catName = first.getCateName();
            if (!TextUtils.isEmpty(catName)
                    && fragment.getActivity() instanceof CategoryDetailActivity) {
            	CategoryDetailActivity ca = (CategoryDetailActivity) fragment
                        .getActivity();
                // An existing title, such as the TitleName extra, is never replaced. setTitleName
                // also has no effect until the top bar has registered.
                if (TextUtils.isEmpty(ca.getTitleName())) {
                    ca.setTitleName(catName);
                }
            }

        }
    }
}
