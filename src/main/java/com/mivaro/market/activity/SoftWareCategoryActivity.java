/*
 * Shows the app list for a category whose id, cid, comes from the intent extras. onCreate shows a
 * loading view, starts LoadThread for the data and, for cid "4", embeds a child activity's window
 * as the list header. HTTP results arrive in onRequestResponse, which stores the body and headers
 * in fields and turns the request tag into a message code on handler10. The handleMessage,
 * onItemClick and onEvent overrides do nothing.
 */
package com.mivaro.market.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.activitygroup.BaseActivityGroup;
import com.mivaro.market.adapter.SoftwareAdapter;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.ChannelData;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用列表
 */
public class SoftWareCategoryActivity extends BaseActivityGroup implements
        AdapterView.OnItemClickListener, HttpCallback {

    /**
     * Overwritten by every response in onRequestResponse, so a reader sees only the latest
     * request's body and headers.
     */
    protected String responseBody = "";
    protected HttpClient request;
    protected Map<String, List<String>> responseMap;
    Context context;
    String categoryName;
    /**
     * 应用列表
     */
    ListView softwareList;
    /**
     * 软件的适配器
     */
    SoftwareAdapter softwareAdapter;
    /**
     * 图片加载
     */
    ImageLoader dataLoader;
    String cid;
    List<ChannelData> channels = null;
    /**
     * 装载数据view
     */
    LoadingView necessaryGridFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_category_activity_layout);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // cid stays null when there are no extras, so the header check below is skipped.
            cid = extras.getString("cid");
        } else {
            System.err.println("not url");
        }

        softwareList = (ListView) findViewById(R.id.lv_software);
        dataLoader = new ImageLoader(context, 1);
        TitleBar.setupListView(softwareList);
        channels = new ArrayList<ChannelData>();
        // 装载数据
        necessaryGridFrame = new LoadingView(this,
                R.id.frame_gridview_necessary);
        dataLoader = new ImageLoader(this, 2);
        // The loading view is shown before the thread starts, so it is visible while loading runs.
        necessaryGridFrame.showLoading();
        new LoadThread(this).start();
        // cid为4时加载顶部区域
        if (cid != null && cid.equals("4")) {
            LocalActivityManager manager = getLocalActivityManager();
            Intent mainIntent = new Intent(this, TopAreaActivity.class);
            // The child window starts under the TopGalleryActivity simple name as its id, and its
            // decor view becomes the list's header row.
            Window window = manager.startActivity(TopGalleryActivity.class
                    .getSimpleName(), mainIntent);
            softwareList.addHeaderView(window.getDecorView());
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onRequestResponse(int tag, String url,
            Map<String, List<String>> header, String response, Exception error) {
        String logText = "onRequestResponse-------------->" + response;
        responseBody = response;
        responseMap = header;
        // 按请求结果通知处理器
        if (tag == 4) {
            handler10.sendEmptyMessage(8);
        } else if (tag == 3) {
            handler10.sendEmptyMessage(9);
        } else if (tag == 1) {
            handler10.sendEmptyMessage(1);
        } else {
            error.printStackTrace();
            handler10.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onEvent() {

    }

    /**
     * Receives the codes from onRequestResponse and is built with a reference to this activity.
     */
    protected Handler handler10 = new ActivityHandler(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
