package com.mivaro.market.ui.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.inject.view.ViewInject;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.EBookHandpickModel;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.core.model.WallpaperWrapperModel$WallpaperModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.EBookHandpickAdapter;
import com.mivaro.market.ui.adapter.HeadCategoryAdapter;
import com.mivaro.market.ui.adapter.SubjectAdapter;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.TriggerListener;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.AppInitializer;

import java.lang.reflect.Type;

/**
 * One home tab page; type_args picks which list, URL and adapter it shows.
 */
public final class HomeListFragment2 extends BaseFragment {
    /**
     * Static and set in initViews, so addListView logs under the latest instance's class name.
     */
    private static String logTag;
    private static final String specialUrl = (App.appJsonUrl + "special.php?sys=android");
    @ViewInject(id = R.id.only_list)
    private RelativeLayout listContainer;
    Context context;
    NoScrollGridview gridView;
    private BaseListAdapter2<ApkModel> apkAdapter;
    private ApkListReceiver networkReceiver;
    String listUrl;
    private PageableListView<ApkModel> apkListView;
    private PageableListView<EBookHandpickModel> bookListView;
    private BaseAdapter listAdapter;
    /**
     * Used when no arguments are given, which selects the commendUrlType1 app list.
     */
    private int listType = 4098;
    private String quickEntryUrl;
    private PageableListView<SubjectModel> subjectListView;
    private boolean headerVisible = true;
    private static final String quickEntryUrl12 = (App.appJsonUrl + "quickentry.php?position=12");
    private static final String commendUrlType1 = (App.appJsonUrl + "commend.php?type=1&code=com.mivaro.market");
    private static final String quickEntryUrl13 = (App.appJsonUrl + "quickentry.php?position=13");
    private static final String commendUrlType2 = (App.appJsonUrl + "commend.php?type=2&code=com.mivaro.market");
    private static final String quickEntryUrl14 = (App.appJsonUrl + "quickentry.php?position=14");
    private static final String recommendPicsUrl = (App.appJsonUrl + "index.php?route=pic/home/getRcommends");
    private static final String quickEntryUrl15 = (App.appJsonUrl + "quickentry.php?position=15");
    private static final String recommendBooksUrl = (App.snbookBaseUrl + "/app/recommend-books.api?");
    static final String columnListUrl = (App.snbookBaseUrl + "/lapp/column/1/getColumnList.htm?source=1");
    PageableListView<WallpaperWrapperModel$WallpaperModel> wallpaperListView;
    ListLoadListener<ApkModel> apkListCallback = new ApkListCallback(this);
    Type dataType;
    JsonListLoadListener<EBookHandpickModel> bookListCallback = new BookListLoader(this);
    JsonListLoadListener<WallpaperWrapperModel$WallpaperModel> wallpaperListCallback = new WallpaperListLoader(this);
    TriggerListener refreshCallback = new ListRefreshAction(this);

    /**
     * Adds the list to the container with the quick entry grid as header, then starts loading from
     * listUrl.
     */
    private void addListView(PageableListView<?> listView) {
        this.listContainer.addView(listView);
        // Without a data type the list is added but never started; only an error is logged.
        if (this.dataType != null) {
            listView.addHeader(this.gridView);
            listView.setItemListener(this.refreshCallback);
            // app and game lists (4098, 4099) use the software adapter
            if (this.listType != 4099 && this.listType != 4098) {
                listView.start(this.listUrl, this.dataType, this.listAdapter);
                return;
            } else {
                listView.start(this.listUrl, this.dataType, this.apkAdapter);
                return;
            }
        }
        Log.e(logTag, "null exception: mTpye");
    }

    @Override
    protected final void initViews() {
        // Set here before addListView can log with it.
        logTag = getClass().getSimpleName();
        // Views are built once per instance; a second initViews call only registers the receiver
        // again.
        if (this.apkListView == null) {
            this.gridView = new NoScrollGridview(this.context);
            this.apkListView = new PageableListView(this.context);
            this.bookListView = new PageableListView(this.context);
            this.subjectListView = new PageableListView(this.context);
            this.wallpaperListView = new PageableListView(this.context);
            // The APK load listener is set whatever the type, but only the apkListView pages use
            // it.
            this.apkListView.setLoadListener(this.apkListCallback);
            switch (this.listType) {
                // 4097 shows subjects from specialUrl; the category header is shown only when
                // is_specials_header_visible allows.
                case 4097:
                    if (this.headerVisible) {
                        this.gridView.setHeaderVisibility(0);
                        this.gridView.setCategoryAdapter(new HeadCategoryAdapter(this.context));
                        this.gridView.setOnCategoryClickListener(new CategoryItemClickListener(this));
                    } else {
                        this.gridView.setHeaderVisibility(8);
                    }
                    this.listUrl = specialUrl;
                    this.dataType = new SubjectListTypeToken2(this).getType();
                    this.listAdapter = new SubjectAdapter(this.context, this.subjectListView.getItems());
                    this.subjectListView.setDivider((Drawable) null);
                    this.subjectListView.setVerticalScrollBarEnabled(false);
                    addListView(this.subjectListView);
                    break;
                case 4098:
                    this.listUrl = commendUrlType1;
                    this.quickEntryUrl = quickEntryUrl12;
                    // Each non-subject type loads its own quick entry position into the header
                    // grid.
                    this.gridView.loadQuickEntries(this.quickEntryUrl);
                    this.apkAdapter = new SoftwareListAdapter(this.context, this.apkListView.getItems());
                    this.dataType = new ApkTypeToken(this).getType();
                    // Only the two APK list types create a receiver, so only they register and
                    // unregister one.
                    this.networkReceiver = new ApkListReceiver(this.context, this.apkAdapter, this.apkListView.getListView());
                    addListView(this.apkListView);
                    break;
                case 4099:
                    this.listUrl = commendUrlType2;
                    this.quickEntryUrl = quickEntryUrl13;
                    this.gridView.loadQuickEntries(this.quickEntryUrl);
                    this.apkAdapter = new SoftwareListAdapter(this.context, this.apkListView.getItems());
                    this.dataType = new CommendApkTypeToken(this).getType();
                    this.networkReceiver = new ApkListReceiver(this.context, this.apkAdapter, this.apkListView.getListView());
                    addListView(this.apkListView);
                    break;
                case 4100:
                    // Device code and version code go after the "?" already in recommendBooksUrl,
                    // giving "...recommend-books.api?dcode=<code>&versionCode=<n>".
                    this.listUrl = recommendBooksUrl + "dcode=" + ApkUtils.getAndroidId() + "&versionCode=" + ApkUtils.getMarketInstalledState();
                    this.quickEntryUrl = quickEntryUrl15;
                    this.gridView.loadQuickEntries(this.quickEntryUrl);
                    this.dataType = new BookTypeToken(this).getType();
                    this.listAdapter = new EBookHandpickAdapter(this.context, this.bookListView.getItems());
                    // The book list loads as a single page and is parsed by bookListCallback.
                    this.bookListView.disablePaging();
                    this.bookListView.setParser(this.bookListCallback);
                    addListView(this.bookListView);
                    break;
                case 4101:
                    // Request parameters from AppInitializer are appended straight after the
                    // route.
                    this.listUrl = recommendPicsUrl + AppInitializer.getCommonParams();
                    this.quickEntryUrl = quickEntryUrl14;
                    this.gridView.loadQuickEntries(this.quickEntryUrl);
                    this.dataType = new WallpaperItemTypeToken(this).getType();
                    this.listAdapter = new WallpaperAdapter(this.context, this.wallpaperListView.getItems(), (byte) 0);
                    ((WallpaperAdapter) this.listAdapter).setItemClickListener(new WallpaperClickCallback(this));
                    this.wallpaperListView.setSortKey("skip");
                    this.wallpaperListView.setSortOrder("size");
                    // Wallpapers page 10 at a time, sorted with key "skip" and order "size", and
                    // are parsed by wallpaperListCallback.
                    this.wallpaperListView.setPageSize(10);
                    this.wallpaperListView.getListView().setSelector(R.drawable.transparent_pic);
                    this.wallpaperListView.setParser(this.wallpaperListCallback);
                    addListView(this.wallpaperListView);
                    break;
                default:
                    break;
            }
        }
        // Runs outside the one-time build, so registration happens on every initViews call.
        if (this.networkReceiver != null) {
            this.networkReceiver.registerReceiver();
        }
    }

    @Override
    public final void onInitComplete() {
        if (this.apkListView != null) {
            this.apkListView.scrollToTop();
        }
        if (this.bookListView != null) {
            this.bookListView.scrollToTop();
        }
        if (this.subjectListView != null) {
            this.subjectListView.scrollToTop();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Layout and arguments are set before super.onCreate runs.
        this.layoutId = R.layout.view_list_only;
        this.context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.listType = bundle.getInt("type_args");
            // The header shows unless the arguments turn it off.
            this.headerVisible = bundle.getBoolean("is_specials_header_visible", true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        // Unregistered here to match registration in initViews; other types never created a
        // receiver.
        if (this.networkReceiver != null) {
            this.networkReceiver.unregisterReceiver();
        }
        super.onDestroy();
    }
}
