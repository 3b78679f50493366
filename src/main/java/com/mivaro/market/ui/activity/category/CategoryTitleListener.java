/*
 * After HotAppFragment's list loads, copies the first item's category name into the hosting
 * CategoryDetailActivity's title. This happens only when the list is non-empty, the name is
 * non-empty, the host is a CategoryDetailActivity and its title is still empty, so an existing
 * title is never overwritten.
 */
package com.mivaro.market.ui.activity.category;

import android.text.TextUtils;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.ListLoadListener;

import java.util.List;

final class CategoryTitleListener implements ListLoadListener<ApkModel> {

    final HotAppFragment fragment;

    CategoryTitleListener(HotAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<ApkModel> items) {
        if (items != null && items.size() > 0) {
            String cateName = items.get(0).getCateName();
            if (!TextUtils.isEmpty(cateName) && fragment.getActivity() instanceof CategoryDetailActivity) {
                CategoryDetailActivity activity = (CategoryDetailActivity) fragment.getActivity();
                if (TextUtils.isEmpty(activity.getTitleName())) {
                    activity.setTitleName(cateName);
                }
            }
        }
    }
}
