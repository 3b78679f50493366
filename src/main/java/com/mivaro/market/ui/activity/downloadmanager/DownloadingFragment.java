/*
 * Downloading tab of DownLoadmanagerActivity. initViews rebuilds the adapter from the host's
 * unfinished list and wires the clear button, row taps and the same-model button, and refresh runs
 * it again. With no unfinished tasks, the list is swapped for a panel that leads to
 * SameModelActivity. updateItem lets broadcasts rewrite a single visible row without rebuilding
 * the adapter.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.downloading.DownloadingAdapter;

import java.util.List;

/**
 * 正在下载
 */
public final class DownloadingFragment extends BaseFragment {

    @ViewInject(id = R.id.listview)
    private ListView listView;
    private DownLoadmanagerActivity host;
    @ViewInject(id = R.id.clearAll)
    Button clearAllButton;
    DownloadingAdapter adapter;
    List<DownloadTask> tasks;
    @ViewInject(id = R.id.samemodelLayout)
    private LinearLayout sameModelLayout;
    @ViewInject(id = R.id.bt_toSameModel)
    private Button sameModelButton;

    @Override
    protected final void initViews() {
        if (this.host == null) {
            return;
        }
        // Listeners are attached again on each refresh, replacing the previous ones.
        this.clearAllButton.setOnClickListener(new ClearDownloadingClickListener(this));
        this.tasks = this.host.getDownloadList(true);
        this.adapter = new DownloadingAdapter(getActivity());
        this.adapter.setData(this.tasks);
        this.clearAllButton.setText(R.string.clear_downloading_all);
        this.listView.setAdapter(this.adapter);
        // Hidden on every rebuild until DownloadingItemClickListener sees a selection.
        this.clearAllButton.setVisibility(View.GONE);
        this.listView.setOnItemClickListener(new DownloadingItemClickListener(this));
        this.sameModelButton.setOnClickListener(new SameModelClickListener(this));
        // An empty adapter shows the same-model panel in place of the list; otherwise the list is
        // shown and the panel hidden.
        if (this.adapter.isEmpty()) {
            this.listView.setVisibility(View.GONE);
            this.sameModelLayout.setVisibility(View.VISIBLE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.sameModelLayout.setVisibility(View.GONE);
        }
    }

    /** update downloading item */
    public final void updateItem(DownloadTask request) {
        // Does nothing while the list view is absent.
        if (this.listView != null) {
            // Only visible rows are scanned. List positions count header views but adapter indices
            // do not, so headers are subtracted. With 1 header and positions 3 to 7 visible,
            // indices 2 to 6 are checked. Out-of-range indices, such as header or footer rows, are
            // skipped.
            int headerCount = this.listView.getHeaderViewsCount();
            int lastPosition = this.listView.getLastVisiblePosition();
            int firstPosition = this.listView.getFirstVisiblePosition();
            int size = this.adapter.getCount();
            for (int i = firstPosition; i <= lastPosition; i++) {
                int index = i - headerCount;
                if (index < 0 || index >= size) {
                    continue;
                }
                DownloadTask oldItem = this.adapter.getItem(index);
                if (request.getId() == oldItem.getId()) {
                    this.adapter.setItem(index, request);
                    // Children are numbered from the first visible position, so position 5 with
                    // first visible position 3 is child 2. Binding in place redraws one row
                    // without rebuilding the whole list.
                    View convertView = this.listView.getChildAt(i - firstPosition);
                    this.adapter.bindView(convertView, request);
                    // The scan stops at the first row with a matching task id.
                    break;
                }
            }
        }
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.fragment_downloadmanager;
        this.host = (DownLoadmanagerActivity) getActivity();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
