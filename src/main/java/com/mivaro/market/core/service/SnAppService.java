/*
 * On each start this sticky service schedules the daily update check through ApkUtils and gives
 * bound clients an SnAppBinder.
 */
package com.mivaro.market.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mivaro.market.util.ApkUtils;

public class SnAppService extends Service {
	private Context context;
	private final IBinder binder = new SnAppBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here because onStart, which runs after onCreate, passes it to ApkUtils.
		context = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ApkUtils.scheduleDailyUpdateCheck(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

}
