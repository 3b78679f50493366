/*
 * Refreshes the joke list when install or download broadcasts arrive. An install change or apk
 * deletion only redraws the adapter rows. Any other action goes through the activity's
 * notifyJokesChanged.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.util.LogUtil;

final class JokeBroadcastReceiver extends BroadcastReceiver {
	
	final ConnotationJokeActivity activity;

	JokeBroadcastReceiver(ConnotationJokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.debug("ConnotationJokeActivity", "onReceive");
		if (intent.getAction().equals("action_installed_app_change")
				|| intent.getAction().equals("action_apk_file_delete")){
			activity.jokeAdapter.notifyDataSetChanged();
		}else {
			intent.getSerializableExtra("DOWNLOAD_REQUEST");
			activity.notifyJokesChanged();
		}
	}
}
