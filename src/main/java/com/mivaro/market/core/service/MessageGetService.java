/*
 * Polls for push messages. Each start registers a receiver for the package-specific MESSAGE_GET
 * action and sets an hourly RTC_WAKEUP alarm that broadcasts it. requestMessages uploads device
 * info until an ok result is stored, then requests messages with the device id, package name and
 * last message id. dealWithJsonResult parses the reply with Gson and shows a notification, and
 * onDestroy cancels notifications and starts the service again.
 */
package com.mivaro.market.core.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.model.MessageInfo;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.message.MessageHelper;

/**
 * 系统消息推送的服务
 */
@SuppressLint("NewApi")
public class MessageGetService extends Service {
	/**
	 * Prefixed with the package name so the action differs for each app package.
	 */
	final static String messageGetAction = App.getInstance().getPackageName()
			+ ".MESSAGE_GET";

	String tag = "MessageGetService";

	Context appContext;
	private NotificationManager notificationManager;
	private AlarmManager alarmManager;
	private final IBinder binder = new MessageGetBinder(this);
	private BroadcastReceiver messageReceiver = new MessageActionReceiver(this);

	static void requestMessages(MessageGetService service) {
		if (!"ok".equals(MessageHelper.getUploadResult(service.appContext))) {
			MessageHelper.uploadDeviceInfo();
		}
		App.getInstance().getDataManager().get(
				MessageHelper.buildMessageUrl(
						ApkUtils.getDeviceId(service.appContext),
						service.appContext.getPackageName(),
						String.valueOf(MessageHelper
								.getMessageId(service.appContext))),
				new MessageRequestCallback(service));
	}

	static void dealWithJsonResult(MessageGetService service, String result) {
		if (result != null) {
			try {
				MessageInfo info = (MessageInfo) new Gson().fromJson(result,
						new MessageInfoTypeToken(service).getType());
				// Only a reply whose msg is ok in any letter case and whose data list is non-null
				// shows a notification; malformed JSON is logged and dropped.
				if (info != null && "ok".equalsIgnoreCase(info.getMsg())
						&& info.getData() != null
						&& info.getData().getList() != null) {
					MessageInfo.Data.MsgInfoModel list = info.getData().getList();
					MessageHelper.showNotificationAsync(service.appContext, list);
				}
			} catch (Exception e) {
				Log.d(service.tag, "dealWithJsonResult: json解析异常");
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		notificationManager.cancelAll();
		unregisterReceiver(messageReceiver);

		Intent intent = new Intent();
		intent.setClass(this, MessageGetService.class);
		startService(intent);
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// These fields are set here rather than in onCreate, so onDestroy depends on onStart
		// having run.
		appContext = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		IntentFilter intentFilter = new IntentFilter(messageGetAction);
		registerReceiver(messageReceiver, intentFilter);

		Intent getMessageIntent = new Intent(messageGetAction);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0,
				getMessageIntent, 0);
		// The first alarm fires now, then once an hour.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, sender);

		if (MessageHelper.isFirstMsgIntent()) {
			// 首次启动时只做标记，不立即发送查询广播
			MessageHelper.markFirstMsgIntentUsed();
		} else {
			sendBroadcast(getMessageIntent);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default implementation calls onStart, where all setup happens.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
