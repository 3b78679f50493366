package com.mivaro.suite.mainfunction.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池广播接收：保存最近一次的电量（百分比）和状态（BatteryManager.BATTERY_STATUS_*）
 */
public class BatteryReceiver extends BroadcastReceiver {

	public static String batteryLevel;
	public static String batteryStatus;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			batteryLevel = String.valueOf(level * 100 / scale);
			batteryStatus = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN));
		}
	}
}
