/*
 * Hosts the rank screen's four tabs in a ViewPager: two RankListFragment pages for category ids 1
 * and 4, then a WallpaperRankFragment and an EbookRankFragment. onCreate sets the layoutId field
 * used by BaseFragment. initViews, which uses the ViewInject-bound tabsView and viewPager, builds
 * the pages and tab strip once, guarded by fragments being null.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.FragmentListPagerAdapter;
import com.mivaro.market.ui.adapter.TabPagerAdapter;
import com.mivaro.market.ui.widget.tabviewpager.ScrollingTabsView;

import java.util.LinkedList;
import java.util.List;

public class RankTabFragment extends BaseFragment {
  List<Fragment> fragments;
  
  private FragmentListPagerAdapter pagerAdapter;
  
  /**
   * Titles pair with pages by index, so their order must match the order in which initViews adds
   * fragments.
   */
  private String[] tabTitles = new String[] { "应用", "游戏", "壁纸", "电子书" };
  
  private TabPagerAdapter tabsAdapter;
  
  @ViewInject(id = R.id.scrolling_tabs)
  private ScrollingTabsView tabsView;
  
  @ViewInject(id = R.id.viewpager)
  private ViewPager viewPager;
  
  @Override
  protected final void initViews() {
    // The null check stops the pages and adapters from being rebuilt if initViews runs again on
    // the same instance.
    if (this.fragments == null) {
      this.fragments = new LinkedList<Fragment>();
      RankListFragment ranklistfragment1 = new RankListFragment();
      ranklistfragment1.setCategoryId(1);
      this.fragments.add(ranklistfragment1);
      RankListFragment rankListFragment2 = new RankListFragment();
      rankListFragment2.setCategoryId(4);
      this.fragments.add(rankListFragment2);
      this.fragments.add(new WallpaperRankFragment());
      this.fragments.add(new EbookRankFragment());
      // Pages go through the child fragment manager, so they belong to this fragment rather than
      // to the activity.
      this.pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), this.fragments);
      this.viewPager.setAdapter(this.pagerAdapter);
      this.tabsAdapter = new TabPagerAdapter(getActivity());
      this.tabsAdapter.setTabTitles(this.tabTitles);
      this.tabsView.setTabAdapter(this.tabsAdapter);
      this.tabsView.setViewPager(this.viewPager);
    } 
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    this.layoutId = R.layout.layout_common_fragment;
  }
}
