/*
 * Runs an app update check when started. On the first start of an instance it reads the
 * daily-check flag and skips the self check or the others task when that one already ran on the
 * same day. It then adds device info as headers on the shared HTTP client, runs the self check,
 * and starts CheckUpdateStarter and ScanStorageRunnable threads. The service stops itself only
 * when the others task was skipped.
 */
package com.mivaro.market.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.UpdateChecker;

import java.util.Map;

/**
 * 检查app的更新
 */
public class CheckUpdateService extends Service {
	static final String TAG = CheckUpdateService.class.getSimpleName();
	HttpClient2 httpClient;
	ModelDatabase dataStore;

	/**
	 * Only the first onStartCommand of this instance does any work; later starts fall straight
	 * through to the default result.
	 */
	private boolean firstStart = true;

	UpdateChecker updateState;

	public boolean isDailyCheck = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");

		dataStore = App.getInstance().getDownloadManager();
		httpClient = App.getInstance().getDataManager();

		updateState = new UpdateChecker();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (firstStart) {
			firstStart = false;
		} else {
			return super.onStartCommand(intent, flags, startId);
		}

		// A null intent, as on a system restart, leaves the flag false, so both checks run.
		if (intent != null) {
			isDailyCheck = intent.getBooleanExtra(
					"is_daily_check_update", false);
		}

		updateState.setSaveCheckTime(isDailyCheck);

		boolean shouldCheckSelf = true;
		boolean shouldGetOthersTask = true;

		// Only daily checks are limited by the stored check times; any other start always runs
		// both tasks.
		if (isDailyCheck) {
			long curTime = System.currentTimeMillis();
			if (CommonUtils.isSameDay(curTime,
					updateState.getSelfCheckTime(),
					8.5F)) {
				shouldCheckSelf = false;
			}
			if (CommonUtils.isSameDay(curTime,
					updateState.getOthersCheckTime(),
					8.5F)) {
				shouldGetOthersTask = false;
			}
		}

		// Headers go on the shared client before either check sends requests.
		Map<String, String> info = CommonUtils.getDeviceInfo(this);
		for (String string : info.keySet()) {
			httpClient.addHeader(string, info.get(string));
		}
		if (shouldCheckSelf) {
			updateState.checkUpdateSilently(this);
		}
		if (shouldGetOthersTask) {

			new Thread(new CheckUpdateStarter(this)).start();

			new Thread(new ScanStorageRunnable(this)).start();

		}
		if (!shouldGetOthersTask) {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}


}
