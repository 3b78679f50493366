package com.mivaro.market.ui.activity.ranklist;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.RankAppAdapter;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.OnRetryListener;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * App or game rank tab: the first apps of the soaring, hot-comment, hottest and newest ranks of one
 * category, each under a label that opens the whole rank.
 */
public final class RankListFragment extends BaseFragment implements View.OnClickListener, OnRetryListener {
    static final String TAG = RankListFragment.class.getSimpleName();

    /** Apps shown in each section. */
    private static final int SECTION_SIZE = 5;

    /** 1 apps, 4 games. */
    private int categoryId = 1;

    @ViewInject(id = R.id.week_hot_label)
    private View weekHotLabel;
    @ViewInject(id = R.id.week_hot_wrap)
    ViewGroup weekHotWrap;
    @ViewInject(id = R.id.score_hot_label)
    private View scoreHotLabel;
    @ViewInject(id = R.id.score_hot_wrap)
    ViewGroup scoreHotWrap;
    @ViewInject(id = R.id.down_hot_label)
    private View downHotLabel;
    @ViewInject(id = R.id.down_hot_wrap)
    ViewGroup downHotWrap;
    @ViewInject(id = R.id.new_release_label)
    private View newReleaseLabel;
    @ViewInject(id = R.id.new_release_wrap)
    ViewGroup newReleaseWrap;
    @ViewInject(id = R.id.fl_ranklist_loading)
    private FrameLayout loadingLayout;

    List<ApkModel> weekHotApps;
    List<ApkModel> scoreHotApps;
    List<ApkModel> downHotApps;
    List<ApkModel> newReleaseApps;

    private LoadStateView statusView;
    private BroadcastReceiver installReceiver = new InstallStateReceiver(this);

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected final void initViews() {
        // initViews runs again when the activity is recreated; the views and requests are set up
        // once.
        if (statusView == null) {
            weekHotLabel.setOnClickListener(this);
            scoreHotLabel.setOnClickListener(this);
            downHotLabel.setOnClickListener(this);
            newReleaseLabel.setOnClickListener(this);
            statusView = new LoadStateView(getActivity(), loadingLayout);
            statusView.setRetryListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("onFailed");
            filter.addAction("onenque");
            filter.addAction("onSuccess");
            filter.addAction("onPaused");
            filter.addAction("onStart");
            filter.addAction("onDelete");
            filter.addAction("action_apk_file_delete");
            filter.addAction("action_installed_app_change");
            filter.addAction("action_apk_installing");
            getActivity().getApplicationContext().registerReceiver(installReceiver, filter);
            loadAllApps();
        }
    }

    /**
     * Requests the four sections: order 5 soaring, 2 hot comments, 3 hottest, 1 newest.
     */
    final void loadAllApps() {
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            statusView.showError("抱歉，找不到网络信号~~");
            return;
        }
        statusView.hideError();
        loadApps(5);
        loadApps(2);
        loadApps(3);
        loadApps(1);
    }

    private void loadApps(int order) {
        RequestParams params = new RequestParams();
        params.put("cid", String.valueOf(categoryId));
        params.put("ord", String.valueOf(order));
        params.put("page", "1");
        params.put("limit", String.valueOf(SECTION_SIZE));
        String url = App.appJsonUrl + "softlist.php?" + params.encode() + "&code=com.mivaro.market";
        requestManager.get(url, new RankAppsCallback(this, order));
    }

    /**
     * Keeps the list of one section and shows its rows.
     */
    final void showApps(int order, List<ApkModel> apps) {
        ViewGroup wrap;
        switch (order) {
        case 5:
            weekHotApps = apps;
            wrap = weekHotWrap;
            break;
        case 2:
            scoreHotApps = apps;
            wrap = scoreHotWrap;
            break;
        case 3:
            downHotApps = apps;
            wrap = downHotWrap;
            break;
        default:
            newReleaseApps = apps;
            wrap = newReleaseWrap;
            break;
        }
        wrap.removeAllViews();
        for (ApkModel apk : apps) {
            addAppItem(wrap, apk, order);
        }
    }

    final void showLoadError() {
        statusView.showError("获取数据失败");
    }

    /**
     * Adds one row drawn by the rank row adapter; type picks its info line as the rank order does.
     */
    final void addAppItem(ViewGroup wrap, ApkModel apk, int type) {
        View row = new RankAppAdapter(getActivity(), Collections.singletonList(apk), type).getView(0, null, wrap);
        row.setOnClickListener(new AppInstallClickListener(this, apk));
        wrap.addView(row);
    }

    /**
     * Rebinds the operation button of every row of this app; the row adapter tags each button with
     * the app id.
     */
    final void refreshAppItem(ApkDownloadInfo apkInfo) {
        if (apkInfo == null) {
            return;
        }
        ViewGroup[] wraps = { weekHotWrap, scoreHotWrap, downHotWrap, newReleaseWrap };
        for (ViewGroup wrap : wraps) {
            View button = wrap.findViewWithTag(apkInfo.getApkId());
            if (button instanceof OperationButton) {
                ((OperationButton) button).bind(apkInfo, getActivity());
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.week_hot_label:
            ActivityLauncher.openSoaringRank(getActivity(), categoryId);
            break;
        case R.id.score_hot_label:
            ActivityLauncher.openHotCommentRank(getActivity(), categoryId);
            break;
        case R.id.down_hot_label:
            ActivityLauncher.openHottestRank(getActivity(), categoryId);
            break;
        case R.id.new_release_label:
            ActivityLauncher.openNewestRank(getActivity(), categoryId);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onRetry() {
        loadAllApps();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_ranklist_app;
    }

    @Override
    public final void onDestroy() {
        if (statusView != null) {
            getActivity().getApplicationContext().unregisterReceiver(installReceiver);
        }
        super.onDestroy();
    }
}
