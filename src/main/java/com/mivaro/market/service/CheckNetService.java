/*
 * Opens SoftWareDetailedActivity with the starting intent's extras when a network is available,
 * and otherwise shows a short toast.
 */
package com.mivaro.market.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.mivaro.market.activitygroup.SoftWareDetailedActivity;
import com.mivaro.market.util.AppUtils;

public class CheckNetService extends Service {

	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		context = this;
		boolean isNetwork = AppUtils.isNetworkAvailable(context);
		if (isNetwork) {
			Intent intentDetailed = new Intent(this,
					SoftWareDetailedActivity.class);
			// A service has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intentDetailed.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent != null && intent.getExtras() != null) {
				intentDetailed.putExtras(intent.getExtras());
			}
			startActivity(intentDetailed);
		} else {
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
		}

		super.onStart(intent, startId);
	}
}
