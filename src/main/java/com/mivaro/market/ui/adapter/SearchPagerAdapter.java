/*
 * Feeds a two-page pager: page 0 is an AppSearchFragment and any other position the
 * EbookSearchFragment. Both are created once with the adapter and returned again on every call.
 */
package com.mivaro.market.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivaro.market.ui.activity.search.AppSearchFragment;
import com.mivaro.market.ui.activity.search.BaseSearchActivity;
import com.mivaro.market.ui.activity.search.EbookSearchFragment;

public final class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem returns these as Fragment, so BaseSearchActivity must be a Fragment subtype.
     */
    private BaseSearchActivity firstFragment = new AppSearchFragment();
    private BaseSearchActivity secondFragment = new EbookSearchFragment();

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            return firstFragment;
        } else {
            return secondFragment;
        }
    }
}
