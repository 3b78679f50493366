/*
 * Builds a notification whose custom content view shows a title, a body, an icon scaled to a fixed
 * size and the time at construction. All of the work happens in the constructor. It fills a
 * RemoteViews from the layout, picks and rescales the icon with a Matrix, stamps the hour and
 * minute, and installs the views and the click intent. The notification is set to cancel itself
 * when tapped.
 */
package com.mivaro.market.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.mivaro.market.R;
import com.mivaro.market.util.AppUtils;

import java.util.Calendar;

/**
 * 双行通知栏
 */
public class DoubleLineNotification extends Notification {
    private String title;
    private String content;
    private Context appContext;
    private PendingIntent clickIntent;
    /**
     * Because this is nonzero, the constructor decodes this drawable. A value of 0 would instead
     * draw the app's own icon from PackageManager into a new bitmap.
     */
    private int iconResId = R.drawable.message_bg;
    private String tickerLabel;

    // 通知参数初始化
    public DoubleLineNotification(String title, String content,String tickerLabel, PendingIntent clickIntent,
            Context context) {
        // Uses the older Notification constructor, passing the icon, the ticker text and a when
        // value of 0.
        super(R.drawable.message_bg, tickerLabel, 0);
        this.title = title;
        this.content = content;
        this.tickerLabel = tickerLabel;
        this.clickIntent = clickIntent;
        this.appContext = context;
        this.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews contentViews = new RemoteViews(
                this.appContext.getPackageName(), R.layout.view_snnotification);
        contentViews.setTextViewText(R.id.notification_title, this.title);
        contentViews.setTextViewText(R.id.notification_content, this.content);
        try {
        	Bitmap btmp;
        	if(iconResId  == 0){
        		Drawable appIcon = this.appContext.getPackageManager().getApplicationIcon(this.appContext.getPackageName());
        		int w = appIcon.getIntrinsicWidth();
                int h = appIcon.getIntrinsicHeight();
                // A non-opaque icon gets an ARGB_8888 bitmap so its alpha survives; an opaque one
                // uses RGB_565, which needs half the memory per pixel.
                Bitmap.Config config = appIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
                btmp = Bitmap.createBitmap(w, h, config);
                Canvas canvas = new Canvas(btmp);
                appIcon.setBounds(0, 0, w, h);
                appIcon.draw(canvas);
        	}else{
                // 创建位图对象,加载图标
                btmp = BitmapFactory.decodeResource(this.appContext.getResources(),
                        iconResId);
        	}
            int width = AppUtils.scaleSize(100, 0);
            int height = AppUtils.scaleSize(100, 1);

            //图片缩放处理
            int bmpWidth = btmp.getWidth();
            int bmpHeight = btmp.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so the icon is stretched to fill the target
            // box. For example, a 72x72 source with a 150x150 target gives a factor of about 2.083
            // on each axis.
            float scaleWidth = ((float) width / bmpWidth);
            float scaleHeight = ((float) height / bmpHeight);
            matrix.postScale(scaleWidth, scaleHeight);
            btmp = Bitmap.createBitmap(btmp, 0, 0, bmpWidth, bmpHeight, matrix,true);
            contentViews.setImageViewBitmap(R.id.notification_img, btmp);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 显示当前时间
        Calendar cal = Calendar.getInstance();
        // Minutes are zero-padded by hand, so 9:5 shows as 9:05. The hour is not padded, so seven
        // in the morning shows as 7:05.
        String min = cal.get(Calendar.MINUTE) + "";
        if (min.length() == 1)
            min = "0" + min;
        contentViews.setTextViewText(R.id.notification_time,
                cal.get(Calendar.HOUR_OF_DAY) + ":" + min);

        // contentView and contentIntent are public Notification fields; assigning them is what
        // puts the custom layout and the tap action into effect.
        this.contentView = contentViews;
        this.contentIntent = this.clickIntent;

    }

}
