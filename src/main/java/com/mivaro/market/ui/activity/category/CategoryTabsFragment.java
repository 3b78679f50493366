/*
 * Hosts the top-level category screen: four child fragments in a ViewPager, labeled by a
 * ScrollingTabsView. initViews builds the pages only while fragments is null. It uses the child
 * fragment manager because the pages are nested inside this fragment.
 */
package com.mivaro.market.ui.activity.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.FragmentListPagerAdapter;
import com.mivaro.market.ui.adapter.TabPagerAdapter;
import com.mivaro.market.ui.widget.tabviewpager.ScrollingTabsView;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabsFragment extends BaseFragment {
    @ViewInject(id = R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(id = R.id.scrolling_tabs)
    private ScrollingTabsView tabsView;
    private FragmentListPagerAdapter adapter;
    List<Fragment> fragments;
    private TabPagerAdapter tabsAdapter;
    /**
     * One label per page, matched by index to the order the fragments are added below, so both
     * must change together.
     */
    private String[] titles = {"应用","游戏","壁纸","电子书"};

    @Override
    protected void initViews() {
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            fragments.add(new CategoryAppFragment());
            fragments.add(new CategoryGameFragment());
            fragments.add(new CategoryAppFragment2());
            fragments.add(new CategoryEbookFragment());
            // getChildFragmentManager ties the pages' lifecycle to this fragment rather than to
            // the activity.
            adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            tabsAdapter = new TabPagerAdapter(getActivity());
            tabsAdapter.setTabTitles(titles);
            tabsView.setTabAdapter(tabsAdapter);
            tabsView.setViewPager(viewPager);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.layout_common_fragment;
    }
}
