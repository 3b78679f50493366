/*
 * Shows a flat app list whose endpoint the caller supplies. The targetUrl extra is appended to
 * App.appJsonUrl, followed by whichever cid, ord and specialId extras were given. list_type picks
 * the adapter, and extra_will_show_installed_apps decides whether SoftwareDataListener filters
 * each load. An ApkListReceiver is registered in onCreate and unregistered in onDestroy. The top
 * bar shows the TitleName extra, and tapping the title scrolls to the top.
 */
package com.mivaro.market.ui.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.detail.VersionHistoryAdapter;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;

public class CategorySofewareListActivity extends FragmentActivity implements
        TopBarCallBack {

    private PageableListView<ApkModel> listView;
    String targetUrl;
    Type dataType;
    private LinearLayout layout;
    private String sourceUrl;
    private RequestParams requestParams;
    private String cid;
    private BaseListAdapter2<ApkModel> adapter;
    /**
     * Set in onCreate and read by SoftwareDataListener when it filters installed apps.
     */
    Context context;
    private String ord;
    private String specialId;
    private boolean showInstalledApps = true;
    private int listType = 4097;
    private ApkListReceiver receiver;
    /**
     * Built at construction, but attached to the list only when showInstalledApps is false.
     */
    private ListLoadListener<ApkModel> listener = new SoftwareDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_list);
        Intent i = getIntent();
        sourceUrl = i.getStringExtra("targetUrl");
        cid = i.getStringExtra("cid");
        ord = i.getStringExtra("ord");
        specialId = i.getStringExtra("specialId");
        listType = i.getIntExtra("list_type", 4097);
        // Defaults to true, so installed apps stay in the list unless the caller passes false.
        showInstalledApps = i.getBooleanExtra("extra_will_show_installed_apps",
                true);
        context = this;
        requestParams = new RequestParams();
        // Only non-empty extras become parameters, so a missing ord or specialId adds nothing to
        // the query.
        if (!TextUtils.isEmpty(cid)) {
            requestParams.put("cid", cid);
        }
        if (!TextUtils.isEmpty(ord)) {
            requestParams.put("ord", ord);
        }
        if (!TextUtils.isEmpty(specialId)) {
            requestParams.put("specialId", specialId);
        }
        layout = (LinearLayout) findViewById(R.id.baseLayout);
        listView = new PageableListView<ApkModel>(CategorySofewareListActivity.this);
        layout.addView(listView);
        // 4098 shows rows with VersionHistoryAdapter and locks the list. 4097, the default, uses
        // SoftwareListAdapter.
        switch (listType) {
        case 4098:
            adapter = new VersionHistoryAdapter(
                    CategorySofewareListActivity.this, listView.getItems());
            listView.lock();
            break;
        case 4097:
            adapter = new SoftwareListAdapter(CategorySofewareListActivity.this, listView.getItems());
            break;
        default:
            break;
        }
        dataType = new SoftwareTypeToken(this).getType();
        // sourceUrl is used exactly as given, so it must carry its own path and "?". With
        // "softlist.php?" and cid 5, the URL ends in softlist.php?cid=5.
        targetUrl = App.appJsonUrl + sourceUrl + requestParams.encode();
        if (!showInstalledApps) {
            listView.setLoadListener(listener);
        }
        // The receiver gets the adapter chosen above, so it must be built after the list_type
        // switch.
        receiver = new ApkListReceiver(this, adapter, listView.getListView());
        receiver.registerReceiver();
        listView.start(targetUrl, dataType, adapter);
        listView.setOnItemClickListener(new SoftwareItemClickListener(this));
    }

    @Override
    public void onTopBarRegistered(TopBarFragment topBarFragment) {
        topBarFragment.setTitle(getIntent().getStringExtra("TitleName"));
        topBarFragment.setSearchButtonVisibility(View.VISIBLE);
        topBarFragment.setDownloadVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleClick() {
        listView.scrollToTop();
    }

    @Override
    protected void onDestroy() {
        receiver.unregisterReceiver();
        super.onDestroy();
    }
}
