/*
 * On each broadcast it receives, starts DownloadService with operation 105 when tasks are queued,
 * which sets each of them to state 6. It then shows a toast if no network is available and
 * otherwise constructs a NoNetworkAlarm. In both cases it reports through NetworkStatsReporter
 * with false.
 */
package com.mivaro.market.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.market.alarm.NoNetworkAlarm;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.NetworkStatsReporter;

import java.util.Map;

public class NetWorkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Map<Integer, DownloadTask> tasks = DownloadService.getDownloadTasks();
		// getDownloadTasks creates the map when absent, so the null test never fails. The size
		// check keeps the service from being started for an empty queue.
		if (tasks != null && tasks.keySet().size() > 0) {
			Intent giveIntent = new Intent(context, DownloadService.class);
			giveIntent.putExtra("download_operation", 105);// Int类型的
			context.startService(giveIntent);
		}

		// 如果网络不可用
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "网络连接失败！", Toast.LENGTH_LONG).show();
		} else {
			new NoNetworkAlarm(context);
		}
		new NetworkStatsReporter(context).report(false);
	}
}
