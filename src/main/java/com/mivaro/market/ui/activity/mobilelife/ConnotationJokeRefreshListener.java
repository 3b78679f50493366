package com.mivaro.market.ui.activity.mobilelife;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.mivaro.market.ui.widget.ActionCallback;
import com.mivaro.market.util.LogUtil;

/**
 * 对内涵段子页面 listview 下拉刷新回调
 */
final class ConnotationJokeRefreshListener implements ActionCallback {

    /**
     * 内涵段子页面
     */
    final ConnotationJokeActivity activity;

    /**
     * Holds the activity so the refresh callback can reach its list and request method.
     */
    ConnotationJokeRefreshListener(ConnotationJokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback() {
        LogUtil.debug("ConnotationJokeActivity", "on refresh()");
        // The activity supplies the system service, so the check reflects the current
        // connectivity.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络是否连接
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Both that case and
        // an unavailable network count as offline.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            Toast.makeText(activity, "联网失败，请稍后再试", Toast.LENGTH_LONG).show();
            // No request starts on this path, so the pull-to-refresh state has to be ended here.
            activity.jokeListView.finishRefresh();
        } else {// 网络连接，请求内涵段子
            // true marks a refresh, so the load callback clears the list and resets paging instead
            // of appending.
            ConnotationJokeActivity.bridgeRequestJokes(activity, true);
        }
    }

}
