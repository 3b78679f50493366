/*
 * Pages through a fixed list of ready-made views: each page object is the view itself, added to
 * and removed from the container by position, so isViewFromObject is an identity check.
 */
package com.mivaro.market.ui.adapter.detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        // Removes the list's view at this position rather than the object passed in; the two are
        // the same because instantiateItem returns that view.
        container.removeView(views.get(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
