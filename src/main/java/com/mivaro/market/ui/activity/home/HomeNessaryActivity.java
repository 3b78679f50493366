package com.mivaro.market.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.NecessaryItem;
import com.mivaro.market.core.model.NessaryAppModel;
import com.mivaro.market.core.model.TagItem;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.NecessaryAdapter;
import com.mivaro.market.ui.widget.PinnedHeaderListView;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 装机必备页面
 */
public class HomeNessaryActivity extends FinalFragmentActivity implements
        TopBarCallBack {

    PinnedHeaderListView listView;
    LoadStateView loadingHelper;
    List<NecessaryItem> necessaryItems;
    List<NessaryAppModel> appModels;
    List<TagItem> tagItems = new ArrayList<TagItem>();
    NecessaryAdapter adapter;
    private Context context;
    private FrameLayout gridContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homenessary);
        context = this;
        gridContainer = (FrameLayout) findViewById(R.id.frame_gridview_necessary);
        listView = (PinnedHeaderListView) findViewById(R.id.section_list_view);
        loadingHelper = new LoadStateView(context, gridContainer);
        tagItems = new ArrayList<TagItem>();
        necessaryItems = new ArrayList<NecessaryItem>();
        adapter = new NecessaryAdapter(context, necessaryItems, tagItems);
        listView.setPinnedHeader(getLayoutInflater().inflate(
                R.layout.list_section, listView, false));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        RequestParams reqParams = new RequestParams();
        this.fetchData(httpClient, "necessarySoft.php?", reqParams);

        // 广播监听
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
        context.registerReceiver(installReceiver, filter);
    }

    final void fetchData(HttpClient2 httpClient, String path,
                         RequestParams params) {
        Log.d("PIC", "---开始获取装机必备信息---");
        // The path ends with "?", so the parameter string is appended as the query.
        httpClient.get(App.appJsonUrl + path
                        + params.getParamString(),
                new NecessaryAppsCallback(this, httpClient));
    }

    // Updates the installing state of the visible row that shows the task's apk
    static void updateInstallingState(HomeNessaryActivity activity, DownloadTask task, boolean installing) {
        ListView listView = activity.listView;
        NecessaryAdapter adapter = activity.adapter;
        int headerViewsCount = listView.getHeaderViewsCount();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int count = adapter.getCount();
        // Only the on-screen rows are scanned. List positions count header views, so the adapter
        // index subtracts them and the child view is offset from the first visible position. For
        // example, with first visible 5 and one header, position 5 maps to adapter index 4 and
        // child 0.
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            int index = position - headerViewsCount;
            if (index >= 0 && index < count) {
                ApkModel apkModel = adapter.getNecessaryItem(index).getApkModel();
                // Section header rows carry a null ApkModel, so the null check skips them.
                if (apkModel != null && task.getApkModel().getApkId().equals(apkModel.getApkId())) {
                    apkModel.setInstalling(installing);
                    adapter.updateItemView(listView.getChildAt(position - firstVisiblePosition), apkModel);
                    // Stops at the first matching row. Rows that are off screen are not changed
                    // here.
                    return;
                }
            }
        }
    }

    // Flattens the channels into section headers followed by their apps
    static void fillNecessaryItems(HomeNessaryActivity activity, List list) {
        // The lists are cleared and refilled in place because the adapter holds these same list
        // instances from onCreate.
        activity.tagItems.clear();
        activity.necessaryItems.clear();
        for (NessaryAppModel model : (List<NessaryAppModel>) list) {
            String channelName = model.getChannelName();
            activity.necessaryItems.add(new NecessaryItem(channelName, null));
            // TagItem stores its header's index in necessaryItems. For example, if the first
            // channel has 3 apps, its header sits at 0 and the next channel's header at 4.
            activity.tagItems.add(new TagItem(channelName, activity.necessaryItems.size() - 1));
            for (ApkModel apkModel : model.getSoftlistDatas()) {
                activity.necessaryItems.add(new NecessaryItem(channelName, apkModel));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment fragment) {
        fragment.isSearchBarShown();
        fragment.setTitleResId(R.string.phonenessary);
        fragment.setSearchButtonVisibility(View.VISIBLE);
        fragment.setDownloadVisibility(View.VISIBLE);
    }

    @Override
    public final void onTitleClick() {
    }

    /**
     * The field initializer runs before onCreate, so the receiver already exists when it is
     * registered.
     */
    private BroadcastReceiver installReceiver = new NecessaryInstallReceiver(
            this);

    @Override
    protected void onDestroy() {
        // This undoes the registerReceiver call in onCreate.
        CommonUtils.unregisterReceiverSafely(context, installReceiver);
        super.onDestroy();
    }
}
