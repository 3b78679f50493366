/*
 * Shows one category as two swipeable pages in a ViewPager, labeled by a ScrollingTabsView.
 * onCreate reads the cid, titleType, extra_type and TitleName extras and picks tab labels from
 * titleType. Extra_type 4099 with a wallpaper_category_id builds two WallpaperListFragments; any
 * other extra_type builds a HotAppFragment and a CategoryListFragment. The title comes from
 * TitleName, or later from CategoryListDataListener through setTitleName. Tapping the title calls
 * onInitComplete on the visible page.
 */
package com.mivaro.market.ui.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.activity.wallpaper.WallpaperListFragment;
import com.mivaro.market.ui.adapter.FragmentListPagerAdapter;
import com.mivaro.market.ui.adapter.TabPagerAdapter;
import com.mivaro.market.ui.widget.tabviewpager.ScrollingTabsView;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends FinalFragmentActivity implements
        TopBarCallBack {
    private String cid;
    private String titleName = "";
    private TopBarFragment topBarFragment;
    private String titleType;
    private TabPagerAdapter tabsAdapter;
    @ViewInject(id = R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(id = R.id.scrolling_tabs)
    private ScrollingTabsView tabsView;
    private FragmentListPagerAdapter adapter;
    /**
     * Default tab labels. onCreate swaps both for string resources when titleType is "1" or "2",
     * before the array reaches the tab adapter.
     */
    private String[] tabTitles = { "最热", "最新" };
    private int extraType = 4097;
    List<Fragment> fragments;

    public String getTitleName() {
        return this.titleName;
    }

    @Override
    public void onTopBarRegistered(TopBarFragment topBarFragment) {
        this.topBarFragment = topBarFragment;
        // A title known at registration is shown at once; otherwise setTitleName can supply one
        // later.
        if (!CommonUtils.isBlank(titleName)) {
            topBarFragment.setTitle(titleName);
        }
        topBarFragment.setSearchButtonVisibility(View.VISIBLE);
        topBarFragment.setDownloadVisibility(View.VISIBLE);
    }

    public void setTitleName(String title) {
        // The title is stored only while a top bar is registered. A call made earlier is dropped,
        // and getTitleName keeps the old value.
        if (topBarFragment != null) {
            this.titleName = title;
            topBarFragment.setTitle(titleName);
        }
    }

    @Override
    public void onTitleClick() {
        // The pager's current index picks the visible page from the adapter. Only BaseFragment
        // pages get onInitComplete, which CategoryListFragment uses to scroll to the top.
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof BaseFragment)
            ((BaseFragment) fragment).onInitComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        Intent i = getIntent();
        cid = i.getStringExtra("cid");
        titleType = i.getStringExtra("titleType");
        // Without extra_type the value is 4097, which takes the default branch below.
        extraType = getIntent().getIntExtra("extra_type", 4097);
        // AppClassItemClickListener sends titleType "1" and GameItemClickListener sends "2"; other
        // values keep the default labels.
        if (!TextUtils.isEmpty(titleType) && titleType.equals("1")) {
            tabTitles[0] = getResources().getString(R.string.hotApp);
            tabTitles[1] = getResources().getString(R.string.latestApp);
        }
        if (!TextUtils.isEmpty(titleType) && titleType.equals("2")) {
            tabTitles[0] = getResources().getString(R.string.hotGame);
            tabTitles[1] = getResources().getString(R.string.latestGame);
        }
        titleName = getIntent().getStringExtra("TitleName");

        switch (extraType) {
        case 4099:
            int wallpaperCategoryId = -1;
            Intent intent = getIntent();
            if (intent != null) {
                wallpaperCategoryId = intent.getIntExtra("wallpaper_category_id", -1);
            }
            // -1 marks a missing wallpaper_category_id; only a real id builds the wallpaper pages.
            if (wallpaperCategoryId != -1) {
                String url = App.appJsonUrl + "index.php?route=pic/home/getPicsByClass";
                // The URL ends in "&showType=", so each page appends its own value: the first tab
                // gets 2 and the second gets 1. For example, classId 7 yields
                // ...&classId=7&showType=2 for the first tab.
                String targetUrl = url + AppInitializer.getCommonParams() + "&classId=" + wallpaperCategoryId
                        + "&showType=";
                WallpaperListFragment mainListFragment = new WallpaperListFragment();
                Bundle args = new Bundle();
                args.putString("detail_title", titleName);
                args.putString("url_list", targetUrl + "2");
                mainListFragment.setArguments(args);
                WallpaperListFragment latestListFragment = new WallpaperListFragment();
                Bundle args1 = new Bundle();
                args1.putString("detail_title", titleName);
                args1.putString("url_list", targetUrl + "1");
                latestListFragment.setArguments(args1);
                fragments = new ArrayList<Fragment>();
                fragments.add(mainListFragment);
                fragments.add(latestListFragment);
            }
            break;
        default:
            // Both pages share one Bundle holding cid and extra_type. HotAppFragment is added
            // first, so it is page 0 and CategoryListFragment is page 1.
            Bundle args = new Bundle();
            args.putString("cid", cid);
            args.putInt("extra_type", extraType);
            CategoryListFragment mainListFragment0 = new CategoryListFragment();
            mainListFragment0.setArguments(args);
            HotAppFragment latestListFragment0 = new HotAppFragment();
            latestListFragment0.setArguments(args);
            fragments = new ArrayList<Fragment>();
            fragments.add(latestListFragment0);
            fragments.add(mainListFragment0);
            break;

        }

        // List order sets page order, and tabTitles[0] and [1] label pages 0 and 1, so the two
        // must stay aligned.
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);
        tabsAdapter = new TabPagerAdapter(this);
        tabsAdapter.setTabTitles(tabTitles);
        tabsView.setTabAdapter(tabsAdapter);
        tabsView.setViewPager(viewPager);
    }
}
