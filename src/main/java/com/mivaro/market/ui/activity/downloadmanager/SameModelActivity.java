/*
 * Lists apps for the device's model. It builds a paging list view in code, adds it under the
 * layout's root, and starts it on a server URL that carries the model as a query parameter. An
 * ApkListReceiver bound to the adapter and list is registered in onCreate and unregistered in
 * onDestroy. Tapping an item opens its detail screen, and tapping the title scrolls back to the
 * top.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;

/**
 * 相同机型
 */
public class SameModelActivity extends FinalFragmentActivity implements TopBarCallBack {
    private LinearLayout rootLayout;
    private PageableListView<ApkModel> apkListView;
    private BaseListAdapter2<ApkModel> apkAdapter;
    private ApkListReceiver broadcastHelper;

    /** callback for TopBarFragment */
    @Override
    public final void onTopBarRegistered(TopBarFragment fragment) {
        // The title is the device model string, the same value sent to the server.
        fragment.setTitle(Build.MODEL);
        fragment.setDownloadVisibility(View.VISIBLE);
        fragment.isSearchBarShown();
    }

    @Override
    public final void onTitleClick() {
        this.apkListView.scrollToTop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samemodel);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        this.apkListView = new PageableListView<ApkModel>(this);
        // The adapter is built on the list view's getItems() and is later passed to start as well.
        this.apkAdapter = new SoftwareListAdapter(this, apkListView.getItems());
        rootLayout.addView(apkListView);
        this.broadcastHelper = new ApkListReceiver(this, this.apkAdapter, this.apkListView.getListView());
        this.broadcastHelper.registerReceiver();
        // Supplies List<ApkModel> as the result type the paging view is started with.
        Type type = new ApkListTypeToken(this).getType();
        RequestParams params = new RequestParams();
        params.put("model", Build.MODEL);
        // params.encode() supplies the query string that follows the "?".
        String url = App.appJsonUrl + "hotmodel_softwares.php?" + params.encode();
        this.apkListView.start(url, type, this.apkAdapter);
        this.apkListView.setOnItemClickListener(new SameModelItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        this.broadcastHelper.unregisterReceiver();
        super.onDestroy();
    }
}
