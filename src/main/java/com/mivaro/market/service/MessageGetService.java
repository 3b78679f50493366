/*
 * Runs a background push-message service. onCreate registers a receiver for the "Message_get"
 * action and sets an alarm that broadcasts it at once and then every hour; onDestroy cancels the
 * notifications, the alarm and the receiver. HTTP replies for request id 1 are logged and posted
 * to the main-thread handler. showNotifications filters a message list against the last stored id
 * and an in-memory cache. It then picks a target screen for each ad type and posts one
 * notification per message, keyed by the message's numeric id.
 */
package com.mivaro.market.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mivaro.market.activity.BookWebviewActivity;
import com.mivaro.market.activitygroup.SoftWareDetailedActivity;
import com.mivaro.market.activitygroup.SpecialSoftWareListActivity;
import com.mivaro.market.config.UrlConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.MessageInfo;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.view.DoubleLineNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息推送的service
 * 
 */
public class MessageGetService extends Service implements HttpCallback {
	Context context;
	private AlarmManager alarmManager;
	NotificationManager notificationManager;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;

	private final IBinder binder = new LocalBinder(this);
	protected String defaultValue = "";
	/**
	 * Every message already notified during this service's life; showNotifications only ever
	 * appends to it.
	 */
	List<MessageInfo> cachedMessages;
	/**
	 * Scratch list of new messages for one showNotifications call, cleared at its start.
	 */
	List<MessageInfo> messages;

	@Override
	public final void onResponse(int id, String url, Map<String, List<String>> headers,
			String responseContent, Exception e) {
		// Responses for any other request id are ignored.
		if (id == 1) {
			Log.e("responseContent", responseContent);
			Message msg = handler.obtainMessage(0, responseContent);
			handler.sendMessage(msg);
		}
	}

	/** get version code */
	final int getVersionCode() {
		// Falls back to 0 if the package lookup fails, so any positive message version then counts
		// as newer in case 4.
		int versionCode = 0;
		try {
			PackageInfo packageInf = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode = packageInf.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionCode;
	}

	/** 为新消息发出通知 */
	private void showNotifications(List<MessageInfo> list) {
		if (list != null && !list.isEmpty()) {
			// 只处理与上次记录的消息ID不同的消息
			if (cachedMessages.isEmpty()) {
				messages.clear();
				for (int i = 0; i < list.size(); i++) {
					// Only the latest id is stored under "messageSer", and each differing message
					// overwrites it. So a message is skipped only when it matches the id stored
					// just before it: with "7" stored and ids 7, 8, 9, the 7 is skipped, 8 and 9
					// are kept, and 9 ends up stored.
					if (!prefs.getString("messageSer", "").equals(list.get(i).getMessageId())) {
						prefsEditor.putString("messageSer", list.get(i).getMessageId());
						prefsEditor.commit();
						messages.add(list.get(i));
					}
				}
			} else {
				messages.clear();
				List<String> messageIds = new ArrayList<String>();
				for (int i = 0; i < cachedMessages.size(); i++) {
					messageIds.add(cachedMessages.get(i).getMessageId());
				}
				for (MessageInfo info : list) {
					if (!prefs.getString("messageSer", "").equals(info.getMessageId())) {
						prefsEditor.putString("messageSer", info.getMessageId());
						prefsEditor.commit();
						// Once the cache has entries, an id must also be absent from it; the
						// stored id is updated even for messages the cache rejects.
						if (!messageIds.contains(info.getMessageId())) {
							messages.add(info);
						}
					}
				}
			}
			if (!messages.isEmpty()) {
				// Cached before any notification is built, so a message that gets no target still
				// counts as seen.
				cachedMessages.addAll(messages);
				for (int i = 0; i < messages.size(); i++) {
					MessageInfo info = messages.get(i);
					String messageName = info.getMessageName();
					// The type code must be numeric; otherwise Integer.valueOf throws
					// NumberFormatException and ends this call.
					int adType = Integer.valueOf(info.getAdTypeCode());
					Bundle bundle = new Bundle();
					Intent intent = null;
					// 按广告类型决定点击通知后打开的界面
					switch (adType) {
					case 1: {
						bundle.putBoolean("booleanExtra", true);
						bundle.putString("pkg", info.getAdId());
						AppUtils.init();
						intent = new Intent(context, SoftWareDetailedActivity.class);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					}
					case 2: {
						intent = new Intent(context, BookWebviewActivity.class);
						intent.putExtra("URI", info.getAdId());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					}
					case 3: {
						String webPathPrefix = UrlConfig.SPECIAL_LIST_URL + info.getAdId() + "&";
						Bundle listBundle = new Bundle();
						listBundle.putString("webPathprefix", webPathPrefix);
						intent = new Intent(context, SpecialSoftWareListActivity.class);
						intent.putExtras(listBundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					}
					case 4:
						// 仅当消息中的版本号高于当前版本时才提示
						if (getVersionCode() < Integer.valueOf(info.getVersionInfo()).intValue()) {
							// For example, with installed versionCode 12, a message version of
							// "13" notifies, while "12" or lower leaves intent null.
							bundle.putString("pkg", info.getAdId());
							bundle.putBoolean("booleanExtra", true);
							AppUtils.init();
							intent = new Intent(context, SoftWareDetailedActivity.class);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						break;
					case 5: {
						bundle.putString("pkg", info.getAdId());
						bundle.putBoolean("booleanExtra", true);
						AppUtils.init();
						intent = new Intent(context, SoftWareDetailedActivity.class);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					}
					default:
						// Unknown type codes also leave intent null.
						break;
					}
					// A message with no target is skipped; later messages in this batch are still
					// notified.
					if (intent == null) {
						continue;
					}
					String messageContent = info.getMessageContent();
					// The request code and notification id are both the message id, which must be
					// numeric. Distinct ids get separate PendingIntents with their own extras, and
					// a repeated id replaces the earlier notification.
					PendingIntent pendingIntent = PendingIntent.getActivity(this,
							Integer.valueOf(info.getMessageId()).intValue(), intent, 0);
					DoubleLineNotification notification = new DoubleLineNotification(messageName,
							messageContent, messageName, pendingIntent, this);
					notificationManager.notify(Integer.valueOf(info.getMessageId()).intValue(), notification);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		cachedMessages = new ArrayList<MessageInfo>();
		messages = new ArrayList<MessageInfo>();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		IntentFilter messageGetFilter = new IntentFilter("Message_get");
		// The receiver is registered before the alarm is set because the first broadcast is due
		// immediately.
		registerReceiver(receiver, messageGetFilter);
		// 设置广播的intent和pending
		Intent intent = new Intent("Message_get");
		// Request code 0 with a plain action intent; onDestroy rebuilds the same pair to cancel
		// the alarm. RTC_WAKEUP lets the alarm wake the device.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		// 每小时接受一次数据
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 3600 * 1000, sender);
		// Mode 0 is MODE_PRIVATE; the editor is kept and reused for every commit.
		prefs = getSharedPreferences("getMessage", 0);
		prefsEditor = prefs.edit();
	}

	/**
	 * 接收定时获取消息的广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
		}

	};

	/**
	 * 处理请求返回的内容
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Runs on the main looper because the handler is created with the service; what 0
			// carries the response text in obj.
			switch (msg.what) {
			case 0:


				break;

			default:
				break;

			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancelAll();
		// Cancelling with an equal PendingIntent (same action, request code 0) removes the hourly
		// alarm set in onCreate.
		alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent("Message_get"), 0));
		unregisterReceiver(receiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
