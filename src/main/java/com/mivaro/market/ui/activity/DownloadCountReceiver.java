/*
 * Refreshes TopBarFragment's download badge on each broadcast it receives, by counting the
 * unfinished downloads again.
 */
package com.mivaro.market.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;

/**
 * 用来更新正在下载应用的数目 ，以便显示在TopBar的右上角
 */
final class DownloadCountReceiver extends BroadcastReceiver {
	final TopBarFragment fragment;

	/**
	 * The byte argument is ignored; this constructor only forwards the fragment to the private
	 * one.
	 */
	DownloadCountReceiver(TopBarFragment fragment, byte ignored) {
		this(fragment);
	}

	private DownloadCountReceiver(TopBarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.fragment.setDownloadNum(App.getHttpClient().queryUnfinished().size());
	}
}
