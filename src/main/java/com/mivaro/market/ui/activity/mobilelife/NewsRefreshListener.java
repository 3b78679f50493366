package com.mivaro.market.ui.activity.mobilelife;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.mivaro.market.ui.widget.ActionCallback;
import com.mivaro.market.util.LogUtil;

/**
 * 下拉刷新回调
 */
final class NewsRefreshListener implements ActionCallback {

	final NewsActivity activity;
	
	NewsRefreshListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallback() {
		LogUtil.debug(NewsActivity.TAG, "on refresh()");
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断网络是否连接
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no default network. Both null and unavailable are
		// treated as offline.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			Toast.makeText(activity, "联网失败，请稍后再试", Toast.LENGTH_LONG)
					.show();
			// No request is made here, so the pull-to-refresh state is ended directly.
			activity.newsListView.finishRefresh();
		} else {
			// 网络连接，请求最新推荐
			NewsActivity.bridgeRequestNews(activity, true);
		}
	}

}
