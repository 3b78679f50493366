/*
 * Posts one Notification through the system NotificationManager under a settable id. It also
 * provides two static helpers for NotificationBuilder: an SDK version check and an icon size
 * relative to the screen.
 */
package com.mivaro.market.ui.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class NotificationHelper {
	
	private Context context;
	private Notification notification;
	private int notificationId = 4097;
	private NotificationManager notificationManager;
	
	public NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Type 0 gives 85 px per 720 px of the short side, and type 1 gives 85 px per 1280 px of the
	 * long side. For example, a 720x1280 screen gives 85 for both.
	 */
	public static int getIconSize(Context context, int type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		int tmp;
		if (width > height) {
			tmp = height;
			height = width;
			width = tmp;
		}

		Integer size = null;
		if (type == 1) {
			size = (height * 85) / 1280;
		} else if (type == 0) {
			size = (width * 85) / 720;
		}
		return size;
	}
	
	static boolean isJellyBean() {
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	public final NotificationHelper setId(int id) {
		this.notificationId = id;
		return this;
	}
	
	public final NotificationHelper setNotification(Notification notification) {
		this.notification = notification;
		return this;
	}
	
	public final void show() {
		this.notificationManager.notify(this.notificationId, this.notification);
	}
	
	/**
	 * On Jelly Bean and later, raises the notification's priority before posting. Otherwise it
	 * posts exactly like show.
	 */
	public final void notifyHighPriority() {
		if (isJellyBean()) {
			notification.priority = 2;
			
		}
		this.notificationManager.notify(this.notificationId, this.notification);
	}

}
