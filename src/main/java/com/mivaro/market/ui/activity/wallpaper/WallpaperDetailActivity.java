/*
 * Full-screen wallpaper viewer that pages through a wallpaper list passed in the Intent, starting
 * at a given position. onCreate reads the list, total count, list URL and flags, builds the pager,
 * binds the current wallpaper to a WallpaperSetter and starts a stats tracker. Page-change, click,
 * handler and set-state helper objects are built with this activity as their argument. loadMore
 * fetches the next page of 20 when the last loaded item is shown, or every time when the screen
 * started empty, and showSource toasts the current item's source. A connectivity receiver is
 * registered only when the network is required, and onDestroy unregisters it under the same
 * conditions.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.adapter.WallpaperPagerAdapter;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoadStateView;
import com.mivaro.market.util.WallpaperSetCallback;
import com.mivaro.market.util.WallpaperSetter;
import com.mivaro.market.util.WallpaperStatsTracker;

import java.util.ArrayList;

public class WallpaperDetailActivity extends FinalFragmentActivity implements
        TopBarCallBack {
    private TopBarFragment topBarFragment;
    private String titleName = "";
    private HttpClient2 requestManager;
    private Button shareButton;
    Button downloadButton;
    private Button setButton;
    private Toast toast;
    private FrameLayout loadingFrame;
    private LoadStateView loadingHelper;

    ImageLoader imageCacheHelper;
    /**
     * Every load state (loading, empty URI, failure) shows the same default image, and loaded
     * images are cached in memory and on disk.
     */
    DisplayOptions imageOptions = new DisplayOptionsBuilder()
            .showImageOnLoading(R.drawable.wallpaper_detail_default_img)
            .showImageForEmptyUri(R.drawable.wallpaper_detail_default_img)
            .showImageOnFail(R.drawable.wallpaper_detail_default_img).cacheInMemory().cacheOnDisk().build();

    WallpaperSetter wallpaperSetter;

    /**
     * Set from the is_network_necessary extra. It decides both whether the connectivity receiver
     * is registered and, in onDestroy, whether it is unregistered and the stats tracker is
     * stopped.
     */
    private boolean networkRequired = true;

    boolean pendingLoad = false;

    WallpaperStatsTracker statsTracker;
    // 网络监听广播
    private BroadcastReceiver networkReceiver = new WallpaperNetworkReceiver(this);
    Context context;
    /**
     * Comes from the Intent; when it is null, onCreate skips all pager, button and receiver setup.
     */
    ArrayList<WallpaperModel> wallpapers;

    /**
     * Index of the wallpaper shown. It starts from current_position, and loadMore, showSource and
     * onActivityResult all read it.
     */
    int position;
    @ViewInject(id = R.id.wallpaper_viewpager)
    ViewPager viewPager;
    ViewGroup bottomLayout;

    WallpaperPagerAdapter adapter;

    /**
     * Total item count from the Intent, defaulting to 0; loadMore stops paging once
     * wallpapers.size() reaches it.
     */
    private int totalCount;
    /**
     * Base list URL. loadMore appends "&skip=" and "&size=20" to it as given.
     */
    private String url;

    private ViewPager.OnPageChangeListener pageChangeListener = new DetailPageChangeListener(this);

    private View.OnClickListener clickListener = new DetailClickListener(this);

    /* 标示开始取数据为空，然后调用API加载数据的标记 */
    boolean startedEmpty = false;


    @SuppressLint("HandlerLeak")
    private Handler handler = new DetailImageHandler(this);

    /**
     * Receives state from wallpaperSetter; onCreate wires it to the setter together with the
     * handler and the stats tracker.
     */
    private WallpaperSetCallback setCallback = new DownloadStateListener(this);


    /**
     * 显示具体的提示信息，主要是来源
     *
     * @param text
     */
    private void showToast(String text) {
        // One Toast is reused: it is created on the first call and only retexted after that, so a
        // new source message replaces the old one instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        // The setter is handed the current Toast instance each time one is shown.
        if (wallpaperSetter != null) {
            wallpaperSetter.setToast(toast);
        }
        toast.show();
    }

    /**
     * 加载更多数据
     */
    final void loadMore() {
        // The grouping is (URL set and fewer loaded than totalCount and on the last loaded item)
        // or startedEmpty. For example, with 20 loaded, a total of 50 and position 19, it requests
        // url&skip=20&size=20, while at position 18 it requests nothing.
        if (!TextUtils.isEmpty(url) && wallpapers.size() < totalCount && position == wallpapers.size() - 1
                || startedEmpty) {
            // skip equals the number of items already loaded, so each page continues from the end
            // of the current list.
            String realUrl = url + "&skip=" + wallpapers.size()
                    + "&size=20";
            requestManager.get(realUrl,
                    new WallpaperDetailCallback(this));
        }
    }

    /**
     * 显示当前图片来源的toast
     */
    final void showSource() {
        // The source toast needs position below the wallpaper count and a non-empty source on
        // that item.
        if (position < wallpapers.size()) {
            if (!TextUtils.isEmpty(wallpapers.get(position).getFrom())) {
                String mockSource = "来源：" + wallpapers.get(position).getFrom();
                showToast(mockSource);
            }
        }
    }

    /**
     * Builds the pager adapter over the current wallpaper list and puts it on the pager.
     */
    final void initPager() {
        // The adapter shares the wallpapers list, the image loader, the display options and the
        // loading view with this activity.
        adapter = new WallpaperPagerAdapter(context, wallpapers, imageCacheHelper, imageOptions, loadingHelper);
        viewPager.setAdapter(adapter);
    }

    public final WallpaperSetter getWallpaperSetter() {
        return wallpaperSetter;
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        // The title chosen in onCreate is applied when the top bar registers; it stays "" if the
        // wallpaper list was missing.
        topBarFragment = topBar;
        topBarFragment.setTitle(titleName);
    }

    @Override
    public final void onTitleClick() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only for RESULT_OK with request code 257 does it apply the current wallpaper's image URL
        // through the setter. The bounds check skips this when the list is missing or position is
        // past its end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257:
                    if (wallpapers != null && position < wallpapers.size()) {
                        wallpaperSetter.setWallpaper(wallpapers.get(position).getImgURL());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        context = this;
        loadingFrame = (FrameLayout) findViewById(R.id.loading_frame);
        loadingHelper = new LoadStateView(context,
                loadingFrame);
        statsTracker = new WallpaperStatsTracker();
        wallpaperSetter = new WallpaperSetter(context);
        wallpaperSetter.setStateCallback(setCallback);
        wallpaperSetter.setHandler(handler);
        wallpaperSetter.setStatsTracker(statsTracker);
        requestManager = App.getInstance().getDataManager();
        imageCacheHelper = ImageLoader.getInstance(context);
        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);

        shareButton = (Button) findViewById(R.id.wallpaper_share);
        setButton = (Button) findViewById(R.id.wallpaper_set);
        downloadButton = (Button) findViewById(R.id.wallpaper_download);

        setButton.setText("设为壁纸");

        Intent intent = getIntent();
        // Missing extras fall back to count 0, position 0, startedEmpty false and networkRequired
        // true, while wallpapers and url stay null.
        if (intent != null) {
            wallpapers = intent.getParcelableArrayListExtra("wallpaper_list_data");
            totalCount = intent.getIntExtra(
                    "wallpaper_list_count", 0);
            position = intent.getIntExtra(
                    "current_position", 0);
            url = intent.getStringExtra("url_list");
            startedEmpty = intent.getBooleanExtra("is_started_empty", false);
            networkRequired = intent.getBooleanExtra("is_network_necessary", true);
        }
        if (wallpapers != null) {
            titleName = getIntent().getStringExtra("title_name");
            if (CommonUtils.isBlank(titleName)) {
                titleName = "壁纸详情";
            }

            // Share and download are sized 120 by 74 through setViewSizeScaled; the set button
            // passes -1 as its width and shares the 74 height.
            CommonUtils.setViewSizeScaled(shareButton, 120, 74);
            CommonUtils.setViewSizeScaled(setButton, -1, 74);
            CommonUtils.setViewSizeScaled(downloadButton, 120, 74);
            // 绑定事件监听
            shareButton.setOnClickListener(clickListener);
            setButton.setOnClickListener(clickListener);
            downloadButton.setOnClickListener(clickListener);

            if (startedEmpty) {
                bottomLayout.setVisibility(View.GONE);
            }

            // The adapter must exist before the click flag and position are set on it. The page
            // listener is attached after setCurrentItem, so the initial jump to position does not
            // run it.
            initPager();
            adapter.setClickEnabled(startedEmpty);
            viewPager.setCurrentItem(position);
            adapter.setPosition(position);

            viewPager.setOnPageChangeListener(pageChangeListener);

            // 网络监听广播

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The filter is always built but registered only when the network is required;
            // onDestroy mirrors this test.
            if (networkRequired) {
                registerReceiver(networkReceiver, filter);
            }
            // loadMore may start a request straight away when the screen opens on the last loaded
            // item or started empty.
            loadMore();
            showSource();
            // position must index into wallpapers here. The setter is bound to that item and
            // refreshed, and the tracker is started with its info id.
            WallpaperModel model = wallpapers.get(position);
            wallpaperSetter.bindModel(model);
            wallpaperSetter.refresh();
            statsTracker.start(model.getInfoId());
        }
    }

    @Override
    protected void onDestroy() {
        // The wallpapers != null check matches registration happening only inside the non-null
        // branch of onCreate, so a receiver that was never registered is not unregistered.
        if (networkRequired && wallpapers != null && networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (toast != null) {
            toast.cancel();
        }
        // The stats tracker is stopped and released only when the network was required.
        if (networkRequired) {
            if (statsTracker != null) {
                statsTracker.stop();
                statsTracker.release();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setter is refreshed on every resume as well as once in onCreate.
        if (wallpaperSetter != null) {
            wallpaperSetter.refresh();
        }
    }


}
