package com.mivaro.market.ui.activity.downloadmanager;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.FragmentListPagerAdapter;
import com.mivaro.market.ui.adapter.TabPagerAdapter;
import com.mivaro.market.ui.widget.tabviewpager.ScrollingTabsView;
import com.mivaro.market.util.ApkTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownLoadmanagerActivity extends FinalFragmentActivity implements TopBarCallBack {

    @ViewInject(id = R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(id = R.id.scrolling_tabs)
    ScrollingTabsView scrollingTabs;

    private FragmentListPagerAdapter pagerAdapter;
    TabPagerAdapter tabTitleAdapter;
    private DownloadManager downloadManager;
    protected String[] tabTitles;
    private List<DownloadTask> downloadingList; // 正在下载
    List<DownloadTask> downloadedList; // 已下载
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private DownloadReceiver downloadReceiver = new DownloadReceiver(this);
    DownloadedFragment downloadedFragment;
    DownloadingFragment downloadingFragment;

    /** 刷新下载列表 */
    final void refreshLists() {
        downloadingList = this.downloadManager.queryUnfinished();
        this.downloadedList = this.downloadManager.queryCompleted();
        this.tabTitles[0] = "正在下载 ( " + this.downloadingList.size() + " )";
        this.tabTitles[1] = "已下载 ( " + this.downloadedList.size() + " )";
    }

    /** 获取下载列表 */
    public final List<DownloadTask> getDownloadList(boolean downloading) {
        return downloading ? this.downloadingList : this.downloadedList;
    }

    /** 选择正在下载tab */
    public final void selectDownloadingTab() {
        this.viewPager.setCurrentItem(0, true);
    }

    /** callback for TopBarFragment */
    @Override
    public final void onTopBarRegistered(TopBarFragment fragment) {
        fragment.setTitleResId(R.string.download_manager_title);
    }

    @Override
    public final void onTitleClick() {
        BaseFragment fragment = (BaseFragment) this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
        fragment.onInitComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadmanager);
        ApkTaskManager.getInstance().flushPendingApks();
        this.downloadManager = App.getDownloadManager();
        this.tabTitles = new String[2];
        refreshLists();
        downloadedFragment = new DownloadedFragment();
        downloadingFragment = new DownloadingFragment();
        this.fragments.add(downloadingFragment);
        this.fragments.add(downloadedFragment);
        this.pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(pagerAdapter);
        this.tabTitleAdapter = new TabPagerAdapter(this, (byte) 0);
        this.tabTitleAdapter.setTabTitles(this.tabTitles);
        this.scrollingTabs.setTabAdapter(this.tabTitleAdapter);
        this.scrollingTabs.setViewPager(this.viewPager);
        IntentFilter filter = new IntentFilter();
        filter.addAction("onFailed");
        filter.addAction("onenque");
        filter.addAction("onSuccess");
        filter.addAction("onPaused");
        filter.addAction("onStart");
        filter.addAction("onDelete");
        filter.addAction("action_installed_app_change");
        filter.addAction("action_apk_file_delete");
        filter.addAction("action_apk_installing");
        registerReceiver(this.downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.downloadReceiver);
    }

}
