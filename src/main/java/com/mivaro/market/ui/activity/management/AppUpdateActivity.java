package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.UpdateListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用升级
 */
public class AppUpdateActivity extends FinalFragmentActivity implements TopBarCallBack {
    @ViewInject(id = R.id.common_list)
    private ListView listView;
    @ViewInject(id = R.id.rl_no_update)
    private View noUpdateLayout;
    @ViewInject(id = R.id.btn_go_home)
    private Button homeButton;
    @ViewInject(id = R.id.tv_ignore_update)
    private TextView ignoreText;
    @ViewInject(id = R.id.rl_update_share)
    private View shareLayout;
    UpdateListAdapter adapter;
    List<ApkUpdateModel> updateApks = new ArrayList<ApkUpdateModel>();
    /**
     * The pending update of this market itself, offered for download so it can be shared; null
     * when the market is up to date.
     */
    BaseApkModel shareInfo;
    private ModelDatabase db;
    private TopBarFragment topBar;
    private BroadcastReceiver receiver = new AppUpdateReceiver(this);

    private void updateTitle() {
        topBar.setTitle(getResources().getString(R.string.manage_title_update) + updateApks.size() + getResources().getString(R.string.manage_right_brackets));
    }

    /**
     * Redraws the rows the adapter holds; called after a row was ignored.
     */
    public final void refresh() {
        if (topBar != null) {
            updateTitle();
        }
        noUpdateLayout.setVisibility(updateApks.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the updates that are not ignored, largest patch first.
     */
    final void refreshUpdateList() {
        updateApks.clear();
        updateApks.addAll(db.findAllByWhere(ApkUpdateModel.class, "ignore = 0 order by patchSize desc"));
        shareInfo = null;
        for (ApkUpdateModel apk : updateApks) {
            if (getPackageName().equals(apk.getPackageName())) {
                shareInfo = apk;
            }
        }
        shareLayout.setVisibility(shareInfo == null ? View.GONE : View.VISIBLE);
        refresh();
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        this.topBar = topBar;
        topBar.setSearchButtonVisibility(View.GONE);
        topBar.setDownloadVisibility(View.VISIBLE);
        updateTitle();
    }

    @Override
    public final void onTitleClick() {
        listView.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = App.getInstance().getDownloadManager();
        setContentView(R.layout.layout_app_update);
        adapter = new UpdateListAdapter(this, updateApks, db, false);
        listView.setAdapter(adapter);
        homeButton.setOnClickListener(new AppUpdateHomeClickListener(this));
        ignoreText.setOnClickListener(new AppUpdateIgnoreClickListener(this));
        shareLayout.setOnClickListener(new AppUpdateShareClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_new_app_update");
        filter.addAction("action_installed_app_change");
        // The download service's broadcasts rebind each row's button as its download moves on; a patch's
        // removal (action_apk_file_delete) follows the rebuilt file.
        for (String action : new String[] {"onenque", "onStart", "onPaused", "onSuccess", "onFailed", "onDelete",
                "action_apk_installing", "action_apk_file_delete"}) {
            filter.addAction(action);
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows ignored or restored on the ignored-updates screen come back here.
        refreshUpdateList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
