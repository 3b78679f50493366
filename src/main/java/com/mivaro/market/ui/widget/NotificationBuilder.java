/*
 * Collects notification settings through chained setters and turns them into a custom-layout
 * Notification in build. The constructor creates the Notification and hands it to a
 * NotificationHelper. It also inflates the normal RemoteViews and, on Jelly Bean and later, sets
 * maximum priority and inflates a big RemoteViews. build writes the time, ticker, icons, a scaled
 * large-icon bitmap, title, content, click intent and an hour:minute clock text into those
 * objects, attaches the views and returns the helper, whose show or notifyHighPriority posts the
 * notification. Setters called after build take effect only if build runs again.
 */
package com.mivaro.market.ui.widget;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.market.R;

import java.util.Calendar;

@SuppressLint("NewApi")
public final class NotificationBuilder {
	
	private Context context;
	private Notification notification;
	/**
	 * Posting time in milliseconds. Zero makes build use the current time.
	 */
	private long when;
	private String ticker;
	private int iconResource;
	private int largeIconResource;
	private Drawable largeIcon = null;
	private NotificationHelper helper;
	private RemoteViews contentView;
	/**
	 * Stays null before Jelly Bean. Every use in build is guarded by a null check or by the same
	 * version check.
	 */
	private RemoteViews bigContentView;
	private int imageViewId;
	private int titleViewId;
	private int contentViewId;
	private int timeViewId;
	private int bigImageViewId;
	private int bigTitleViewId;
	private int bigContentViewId;
	private int bigTimeViewId;
	private PendingIntent pendingIntent;
	private String title;
	private String content;
	
	public NotificationBuilder(Context context) {
		this.context = context;
		this.notification = new Notification();
		this.helper = new NotificationHelper(this.context);
		this.helper.setNotification(this.notification);
		// View ids inside the two notification layouts. The big layout has its own set of ids.
		this.imageViewId = R.id.notification_img;
        this.titleViewId = R.id.notification_title;
        this.contentViewId = R.id.notification_content;
        this.timeViewId = R.id.notification_time;
        this.bigImageViewId = R.id.notification_img_big;
        this.bigTitleViewId = R.id.notification_title_big;
        this.bigContentViewId = R.id.notification_content_big;
        this.bigTimeViewId = R.id.notification_time_big;
        
        this.contentView = new RemoteViews(this.context.getPackageName(), R.layout.view_mutiple_lines_notification_contentview);
        if (NotificationHelper.isJellyBean()) {
	        this.notification.priority = Notification.PRIORITY_MAX;
	        this.bigContentView = new RemoteViews(this.context.getPackageName(), R.layout.view_mutiple_lines_notification_big_contentview);
        }
	}
	
	public final NotificationHelper build() {
		if (this.when != 0)
            this.notification.when = this.when;
        else
        	this.notification.when = System.currentTimeMillis();
        if (!TextUtils.isEmpty(this.ticker))
        	this.notification.tickerText = this.ticker;
        // If no icon was set, message_bg serves as the small icon.
        if (this.iconResource != 0)
        	this.notification.icon = this.iconResource;
        else
        	this.notification.icon = R.drawable.message_bg;

        Drawable localDrawable = null;
        // The large icon is chosen in this order: a Drawable set through setLargeIcon, then
        // largeIconResource, then message_bg.
        if (this.largeIcon == null) {
        	if (this.largeIconResource != 0) {
	            localDrawable = this.context.getResources().getDrawable(this.largeIconResource);
        	} else {
	            localDrawable = this.context.getResources().getDrawable(R.drawable.message_bg);
        	}
        } else {
            localDrawable = this.largeIcon;
        }
        
        if (localDrawable != null) {
            // The drawable is drawn at its intrinsic size into a bitmap. The bitmap uses ARGB_8888
            // unless getOpacity returns -1, in which case it uses RGB_565.
            int largeIconWidth = localDrawable.getIntrinsicWidth();
            int largeIconHeight = localDrawable.getIntrinsicHeight();
            Bitmap bt = Bitmap.createBitmap(largeIconWidth, largeIconHeight, 
            		localDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas localCanvas = new Canvas(bt);
            localDrawable.setBounds(0, 0, largeIconWidth, largeIconHeight);
            localDrawable.draw(localCanvas);
        	// The target size comes from the screen's short and long sides. On 1080x1920 both
        	// sizes are 127, so a 96x96 drawable is scaled by 127/96 ≈ 1.32 in each direction.
        	int notificationLargeIconWidth = (int)NotificationHelper.getIconSize(this.context, 0);
        	int notificationLargeIconHeight = (int)NotificationHelper.getIconSize(this.context, 1);
			
			int bitmapWidth = bt.getWidth();   
	        int bitmapHeight = bt.getHeight();   
	        
	        float scaleWidth = ((float)notificationLargeIconWidth) / bitmapWidth;   
	        float scaleHeight = ((float)notificationLargeIconHeight) / bitmapHeight;   
	        
	        Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight);
	        
	        // createBitmap with the matrix returns the scaled copy, and the same bitmap goes into
	        // both layouts.
	        Bitmap bitmap = Bitmap.createBitmap(bt, 0, 0, bitmapWidth, bitmapHeight, matrix, true);   
        	
        	if (bitmap != null) {
        		this.contentView.setImageViewBitmap(this.imageViewId, bitmap);
                if (this.bigContentView != null)
                	this.bigContentView.setImageViewBitmap(this.bigImageViewId, bitmap); 
        	}
        }
        
        this.contentView.setTextViewText(this.titleViewId, this.title);
        if (this.bigContentView != null)
        	this.bigContentView.setTextViewText(this.bigTitleViewId, this.title);
        
        this.contentView.setTextViewText(this.contentViewId, this.content);
        if (this.bigContentView != null)
        	this.bigContentView.setTextViewText(this.bigContentViewId, this.content);
        
        this.notification.contentIntent = this.pendingIntent;
        
        // Builds the clock text with the hour unpadded and the minute padded to two digits. For
        // example, 9:5 gives "9:05" and 14:30 gives "14:30".
        Calendar cal = Calendar.getInstance();
        String tmp = "" + cal.get(Calendar.MINUTE);
        
        StringBuilder localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append(cal.get(Calendar.HOUR_OF_DAY));
        localStringBuilder2.append(":");
        localStringBuilder2.append(tmp.length() == 1 ? "0" + tmp : tmp);
        tmp = localStringBuilder2.toString();
        
        this.contentView.setTextViewText(this.timeViewId, tmp);
        
        // Tests the version rather than null, since the constructor always creates bigContentView
        // when this is true.
        if (NotificationHelper.isJellyBean())
        	this.bigContentView.setTextViewText(this.bigTimeViewId, tmp);
        
        Notification localNotification = this.notification;
        localNotification.flags |= 16;
        this.notification.contentView = this.contentView;
        if (this.bigContentView != null)
        	this.notification.bigContentView = this.bigContentView;
		return this.helper;
	}
	
	public final NotificationBuilder setIcon(int iconResource) {
		this.iconResource = iconResource;
		return this;
	}
	
	public final NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
		return this;
	}
	
	/**
	 * Wraps the intent as an activity PendingIntent with request code 0 and FLAG_UPDATE_CURRENT,
	 * so a matching existing PendingIntent takes this intent's extras.
	 */
	public final NotificationBuilder setContentIntent(Intent intent) {
		this.pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return this;
	}
	
	/**
	 * A Drawable set here takes precedence over any resource-based large icon.
	 */
	public final NotificationBuilder setLargeIcon(Drawable largeIcon) {
		this.largeIcon = largeIcon;
		return this;
	}
	
	public final NotificationBuilder setTicker(String ticker) {
		this.ticker = ticker;
		return this;
	}
	
	public final NotificationBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public final NotificationBuilder setContent(String content) {
		this.content = content;
		return this;
	}

}
