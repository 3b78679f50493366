/*
 * Completed-downloads tab of DownLoadmanagerActivity. initViews loads the host's completed list
 * into a new DownloadedAdapter, and refresh simply runs it again, so each refresh hides the clear
 * button. Tapping rows toggles their selection, and the clear button shows while anything is
 * selected. The button opens a dialog, and its confirm listener removes the tasks.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.downloading.DownloadedAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;

import java.util.List;

/**
 * 已下载
 */
public final class DownloadedFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(id = R.id.listview)
    private ListView listView;
    private DownLoadmanagerActivity host;
    @ViewInject(id = R.id.clearAll)
    Button clearAllButton;
    DownloadedAdapter adapter;
    List<DownloadTask> tasks;

    @Override
    protected final void initViews() {
        // host is set in onCreate. If it is null there is no list to read, so setup is skipped.
        if (this.host == null) {
            return;
        }
        this.tasks = this.host.getDownloadList(false);
        this.adapter = new DownloadedAdapter(getActivity());
        this.adapter.setData(this.tasks);
        this.clearAllButton.setText(R.string.clear_downloaded_all);
        this.listView.setAdapter(this.adapter);
        // Stays hidden until DownloadedItemClickListener sees a selection.
        this.clearAllButton.setVisibility(View.GONE);
        this.clearAllButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(new DownloadedItemClickListener(this));
    }

    @Override
    public final void onInitComplete() {
        this.listView.smoothScrollToPosition(0);
    }

    /** 刷新下载列表 */
    public final void refresh() {
        initViews();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.clearAll) {
            // ConfirmClearDownloadedListener reads the checkbox of this two-argument dialog to set
            // its delete flag.
            final TipDialog dialog = new TipDialog(getActivity(), getString(R.string.delete_file));
            dialog.setMessageText(getString(R.string.delete_downloaded_all));
            dialog.setConfirmListener(new ConfirmClearDownloadedListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.fragment_downloadmanager;
        // The cast requires the hosting activity to be DownLoadmanagerActivity; any other host
        // throws ClassCastException.
        this.host = (DownLoadmanagerActivity) getActivity();
    }

}
