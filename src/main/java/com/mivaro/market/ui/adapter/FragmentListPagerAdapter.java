/*
 * Pager adapter over a fixed list of fragments: each page is the fragment at the same index, and
 * the page count is the list size. As a FragmentStatePagerAdapter, it may destroy off-screen
 * fragments and keep only their saved state.
 */
package com.mivaro.market.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

}
