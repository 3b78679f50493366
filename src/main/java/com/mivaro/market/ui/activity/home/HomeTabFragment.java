/*
 * Home screen tab container. On its first initViews it builds six child fragments in the order of
 * tabTitles: a HomeListFragment, then HomeListFragment2 pages for type codes 4097, 4098, 4099,
 * 4101 and 4100. It binds them through a FragmentListPagerAdapter to the ViewPager and links a
 * ScrollingTabsView to that pager. The static pendingTab lets other code request a page that the
 * next onResume applies once, and onInitComplete is forwarded to the page currently shown.
 */
package com.mivaro.market.ui.activity.home;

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

public class HomeTabFragment extends BaseFragment {
    /**
     * -1 means no page is requested; being static, the request is shared by all instances and
     * survives until some instance resumes with a ViewPager.
     */
    private static int pendingTab = -1;
    @ViewInject(id = R.id.scrolling_tabs)
    private ScrollingTabsView scrollingTabs;
    private TabPagerAdapter tabsAdapter;
    private String[] tabTitles = new String[]{"精选", "专题", "应用", "游戏", "壁纸", "电子书"};
    @ViewInject(id = R.id.viewpager)
    private ViewPager viewPager;
    List<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Requests the first page, which the next onResume selects.
     */
    public static void resetPendingTab() {
        pendingTab = 0;
    }

    @Override
    protected final void initViews() {
        // Guards against rebuilding pages and adapters on later initViews calls.
        if (this.fragments == null) {
            Bundle bundle;
            this.fragments = new ArrayList();
            // The list order fixes each tab's position, so it must stay aligned with tabTitles;
            // for example, 4101 sits at index 4 and 4100 at index 5.
            this.fragments.add(new HomeListFragment());
            HomeListFragment2 specialFragment = new HomeListFragment2();
            bundle = new Bundle();
            bundle.putInt("type_args", 4097);
            specialFragment.setArguments(bundle);
            this.fragments.add(specialFragment);
            HomeListFragment2 column2Fragment = new HomeListFragment2();
            bundle = new Bundle();
            bundle.putInt("type_args", 4098);
            column2Fragment.setArguments(bundle);
            this.fragments.add(column2Fragment);
            column2Fragment = new HomeListFragment2();
            bundle = new Bundle();
            bundle.putInt("type_args", 4099);
            column2Fragment.setArguments(bundle);
            this.fragments.add(column2Fragment);
            column2Fragment = new HomeListFragment2();
            bundle = new Bundle();
            bundle.putInt("type_args", 4101);
            column2Fragment.setArguments(bundle);
            this.fragments.add(column2Fragment);
            column2Fragment = new HomeListFragment2();
            bundle = new Bundle();
            bundle.putInt("type_args", 4100);
            column2Fragment.setArguments(bundle);
            this.fragments.add(column2Fragment);
            // The child fragment manager is used because these pages live inside this fragment.
            this.pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), this.fragments);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.tabsAdapter = new TabPagerAdapter(getActivity());
            this.tabsAdapter.setTabTitles(this.tabTitles);
            this.scrollingTabs.setTabAdapter(this.tabsAdapter);
            this.scrollingTabs.setViewPager(this.viewPager);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.layout_common_fragment;
    }

    @Override
    public final void onInitComplete() {
        // Only the page at the current index is forwarded, and only when it is a BaseFragment.
        Fragment f = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
        if (f instanceof BaseFragment) {
            ((BaseFragment) f).onInitComplete();
        }
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void onResume() {
        // With no view yet, the request is kept for a later resume; once applied, it is cleared to
        // -1 so it fires once.
        if (!(pendingTab == -1 || this.viewPager == null)) {
            this.viewPager.setCurrentItem(pendingTab);
            pendingTab = -1;
        }
        super.onResume();
    }
}
