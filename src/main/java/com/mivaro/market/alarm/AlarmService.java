/*
 * Schedules a daily wake-up broadcast to MyReceiver, with action "action_update_notice", at 08:30
 * local time. onCreate builds the PendingIntent first, then picks today or tomorrow as the first
 * trigger and hands it to scheduleDailyAlarm, which registers a repeating alarm. onDestroy cancels
 * the alarm with that same PendingIntent. Binding returns the AlarmBinder built with this service.
 */
package com.mivaro.market.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.MyReceiver;

import java.util.Calendar;

public class AlarmService extends Service{
	private AlarmManager alarmManager;
	private Calendar alarmCalendar ;
	private PendingIntent updatePendingIntent;
	private final IBinder binder = new AlarmBinder(this);

	/**
	 * Adding 1 to DAY_OF_MONTH relies on the lenient Calendar to roll over, so January 31 becomes
	 * February 1. The time is then forced to 08:30:00, and the alarm repeats every INTERVAL_DAY.
	 */
	private void scheduleDailyAlarm(Calendar calendar, boolean isToday) {
		if (!isToday) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) +1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 8); 
		calendar.set(Calendar.MINUTE, 30); 
		calendar.set(Calendar.SECOND, 0);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, updatePendingIntent);
	}
	 @Override
	 public IBinder onBind(Intent intent) {
	  return binder; //返回AlarmBinder类对象  
	 }
	 
	 @Override
	public void onCreate() {
		super.onCreate();
		alarmCalendar= Calendar.getInstance();
		Intent alarmMangerIntent = new Intent(this, MyReceiver.class);
		alarmMangerIntent.setAction("action_update_notice");
		updatePendingIntent = PendingIntent.getBroadcast(this, 0, alarmMangerIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// From 09:00 on, 08:30 has passed, so the first alarm is tomorrow. During hour 8 the
		// minute decides: 08:15 gives today and 08:45 gives tomorrow.
		if (8 < alarmCalendar.get(Calendar.HOUR_OF_DAY)) {
			if (AppUtils.isNetworkAvailable(this)) {
				new NoNetworkAlarm(this);
			}
			// 安排明天的闹钟
			scheduleDailyAlarm(alarmCalendar, false);
		} else {
			if (8 > alarmCalendar.get(Calendar.HOUR_OF_DAY)
					|| 30 > alarmCalendar.get(Calendar.MINUTE)) {
				// 安排今天的闹钟
				scheduleDailyAlarm(alarmCalendar, true);
			} else {
				// 安排明天的闹钟
				scheduleDailyAlarm(alarmCalendar, false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		alarmManager.cancel(updatePendingIntent);
	}
}
