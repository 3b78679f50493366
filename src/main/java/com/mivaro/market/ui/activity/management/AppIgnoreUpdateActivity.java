/*
 * Lists the updates the user has marked as ignored, read from the download database as
 * ApkUpdateModel rows with ignore = 1 in descending patch size, and puts their count in the
 * top-bar title. onCreate must run first, since updateTitle reads the database handle that
 * onCreate sets.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.UpdateListAdapter;

import java.util.List;

/**
 * 忽略升级
 */
public class AppIgnoreUpdateActivity extends FinalFragmentActivity  implements TopBarCallBack
{
    @ViewInject(id = R.id.common_list)
    private ListView listView;
    UpdateListAdapter adapter;
    List<ApkUpdateModel> ignoredApks;
    private ModelDatabase db;
    private TopBarFragment topBar;

    private void updateTitle() {
        // The count is queried fresh from the database on each call rather than taken from
        // ignoredApks, so it reflects rows changed since the list was loaded.
        int count = db.findAllByWhere(ApkUpdateModel.class, "ignore = 1").size();
        topBar.setTitle(getResources().getString(R.string.manage_title_ignore_update) + count + getResources().getString(R.string.manage_right_brackets));
	}

    /**
     * Recounts the title from the database and redraws the adapter; ignoredApks itself is not
     * queried again here, so the rows shown are whatever that list currently holds.
     */
    public final void refresh() {
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        this.topBar = topBar;
        topBar.setSearchButtonVisibility(View.GONE);
        topBar.setDownloadVisibility(View.GONE);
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
        setContentView(R.layout.layout_app_uninstall);
        ignoredApks = db.findAllByWhere(ApkUpdateModel.class, "ignore = 1 order by patchSize desc");
        // The adapter gets the same database handle and the ignoredApks list instance, so changes
        // it makes to that list show on the next notifyDataSetChanged.
        adapter = new UpdateListAdapter(this, ignoredApks, db, true);
        listView.setAdapter(adapter);
    }

}
