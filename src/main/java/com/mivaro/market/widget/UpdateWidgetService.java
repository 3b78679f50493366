/*
 * Keeps the home screen widget filled with a rotating list of apps fetched over the network. Two
 * timers drive loading: a one-shot task after one second and a task repeating every thirty
 * minutes. The handler then does the work: HANLDE_JSON parses the downloaded list into apkList and
 * requests each logo, REFRESH_DATA shows one entry and re-posts itself, and
 * REFRESH_DATA_QUICK_FOR_NONETWORK shows a default logo. The static flags currentIndex and loading
 * are shared with the helper tasks and callbacks. Two broadcast receivers registered in onCreate
 * must be unregistered in onDestroy.
 */
package com.mivaro.market.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activitygroup.SoftWareDetailedActivity;
import com.mivaro.market.image.BitmapRequest;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is for updating widget
 */
public class UpdateWidgetService extends Service implements HttpCallback{

	int tickCount = 0;
	int maxRetry = 5;
	
	private AppWidgetManager widgetManager; // AppWidget管理器
	private Timer startTimer; // 首次加载定时器
	private TimerTask startTask; // 首次加载的定时器任务
	private Timer periodicTimer = null; // 固定周期加载定时器
	private TimerTask periodicTask = null; // 固定周期加载定时任务
	RemoteViews views; // AppWidget里的真正内容：RemoteViews形式
	private ComponentName widgetName; // 当前AppWidget的名称信息
	private ImageLoader imageLoader; // 图片加载器
	List<SoftlistData> apkList = null; // apk软件列表
	private final Long initialDelay = 0L; // 周期定时器任务首次执行前的延迟
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, the period of the repeating task that starts at once because
	 * initialDelay is 0.
	 */
	private final Long refreshPeriod = 30 * 60 * 1000L; // 间隔30分钟更新
	private final Long startDelay = 5000L; // 轮播刷新的间隔时间
	/**
	 * Static, so the rotation position survives the service being destroyed and created again in
	 * the same process.
	 */
	static int currentIndex = 0; // 当前显示的apk序号
	/**
	 * Cleared on every non-success request result and after parsing, so a new request can be sent
	 * after either outcome.
	 */
	static boolean loading = false; // 防止重复请求
    Context context;
	
	/**
	 * Built with this service; messages posted to it are handled by handleMessage below.
	 */
	protected Handler handler = new UpdateHandler(this); // 消息处理
	
	private static final int REFRESH_DATA = 1000; // 刷新AppWidget里面的RemoteViews模型
	private static final int HANLDE_JSON = 1001; // 处理从网络下载下来的Json文件
	private static final int REFRESH_DATA_QUICK_FOR_NONETWORK = 1002; // 直接显示默认logo
	
	
	private BroadcastReceiver updateReceiver = new UpdateDataReceiver(this);
    private BroadcastReceiver noNetworkReceiver = new NoNetworkReceiver(this);

	/**
	 * 当前service被创建的过程中会回调
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		imageLoader = new ImageLoader(this, 1);
		widgetName = new ComponentName("com.mivaro.market", "com.mivaro.market.widget.SuWidget");
		widgetManager = AppWidgetManager.getInstance(getApplicationContext());
		
		startTimer = new Timer();
		periodicTimer = new Timer();
		startTask = new RefreshTask(this);
		periodicTask = new PeriodicTask(this);
		// Uses a separate Timer from startTimer, so both tasks run on their own threads and
		// onDestroy must cancel each one.
		periodicTimer.scheduleAtFixedRate(periodicTask, initialDelay, refreshPeriod); // 开启周期定时器任务
		startTimer.schedule(startTask, 1000L); // 开启首次加载任务
		
		IntentFilter widgetUpdateFilter = new IntentFilter("action_widget_update_data"); // 刷新数据action
		IntentFilter noNetworkFilter = new IntentFilter("action_no_network"); // 没有网络action
		// 注册两个action的广播监听器
		registerReceiver(updateReceiver, widgetUpdateFilter);
		registerReceiver(noNetworkReceiver, noNetworkFilter);
	}

	/**
	 * 每次Service被调用startService(Intent)的时候回调
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// apkList is only non-null after a HANLDE_JSON message, so a first start, with no list
		// yet, takes the else branch.
		if (apkList != null) {
			int widgetSize = apkList.size();
			for (int i= 0; i < widgetSize; i++) {
				BitmapRequest request = new BitmapRequest();
				request.setUrl(apkList.get(i).getApkLogoPath());
				request.setLoadType(1);
				imageLoader.loadBitmap(request, new ImageStartCallback(this));
			}
		} else {
			new LoadThread(this).start();
		}
	}
	
	/**
	 * 网络请求回调函数
	 */
	@Override
	public final void onRequestResult(int stateon, String body,
			Map<String, List<String>> header, String flag, Exception e) {
		// Only state 1 carries a usable body, which is passed on as the message object; states 2,
		// 3 and 4 just clear the loading flag.
		if (stateon == 3) {
			loading = false;
		} else if (stateon == 1) { // 请求成功
			// Posting to the handler moves parsing and the list update onto the handler's thread,
			// out of the request callback.
			handler.sendMessage(handler.obtainMessage(HANLDE_JSON, flag)); // 把Json数据发送至消息队列
			
		} else if (stateon == 4) {
			loading = false;
		} else if (stateon == 2) {
			loading = false;
		} 
	}
	
	protected final void handleMessage(Message msg) {
		Bitmap logo = null;
		
		switch (msg.what) {
		case REFRESH_DATA: {
			String logText = "--------------->" + AppUtils.isNetworkAvailable(context);
            views = new RemoteViews(getPackageName(),
                    R.layout.su_widget);
            // All three checks must hold; if the list is empty, missing or the network is down,
            // the default logo and a no-network click action are shown.
            if (AppUtils.isNetworkAvailable(context) && apkList != null && !apkList.isEmpty()) { // 有网络
                BitmapRequest request = new BitmapRequest();
                // Only reached when apkList is loaded and non-empty; currentIndex wraps within its
                // size.
                request.setUrl(apkList.get(currentIndex).getApkLogoPath());
                request.setLoadType(1);
                // If the bitmap is not ready yet, null comes back and the views keep the layout's
                // own image and text; ImageUpdateCallback gets the result later.
                logo = imageLoader.loadBitmap(request, new ImageUpdateCallback(this));
                if (logo != null) {
                    views.setImageViewBitmap(R.id.iv_logo, logo);
                    views.setTextViewText(R.id.tv_name, apkList.get(currentIndex).getApkName());
                }
                Bundle extras = new Bundle();
                extras.putString("Name", apkList.get(currentIndex).getApkName()); 
                extras.putString("apkId", apkList.get(currentIndex).getApkId());
                extras.putInt("close_software_detail", AppUtils.activityStack.size()); 
                Intent intentlogo = new Intent(context, SoftWareDetailedActivity.class);
                intentlogo.putExtras(extras);
                // FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with request code 0, so
                // the extras for the newly shown app take effect.
                PendingIntent pi = PendingIntent.getActivity(this, 0, intentlogo, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.rl_apk_infos, pi);
                
                currentIndex ++ ;
    			// With three apps the index moves 0, 1, 2 and then wraps from 3 back to 0.
    			if (currentIndex == apkList.size()) {
    				currentIndex = 0; // 循环到最后一个apk时序号置0
    			}
                
            } else { // 无网络
                views.setImageViewResource(R.id.iv_logo, R.drawable.icon_ebuy);
                views.setTextViewText(R.id.tv_name, "\u5feb\u4e50\u5546\u57ce");
                Intent no_network_intent = new Intent("action_no_network");
                // Request code 1 keeps this broadcast PendingIntent apart from the activity one
                // that uses code 0.
                PendingIntent no_network_intent_event = PendingIntent.getBroadcast(this, 1, no_network_intent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.rl_apk_infos, no_network_intent_event);
            }
				widgetManager.updateAppWidget(widgetName, views);
			// Re-posting itself every 5000 ms keeps the carousel turning until onDestroy removes
			// pending messages.
			handler.sendEmptyMessageDelayed(REFRESH_DATA, startDelay);
			break;
		}
		
		case HANLDE_JSON: {
			Gson gson = new Gson();
			try {
				String msgobj = "--------------->msg.obj" + msg.obj;
				// A new list is assigned before parsing, so apkList stays non-null even when
				// parsing throws.
				apkList = new ArrayList<SoftlistData>();
				Type apkInfoType = new ApkListTypeToken(this).getType();
				List<SoftlistData> tempapkArrays = gson.fromJson((String) msg.obj, apkInfoType);
				apkList.addAll(tempapkArrays);
			} catch (Exception e) {
				e.printStackTrace();
				loading = false;
			}
			int widgetSize = apkList.size();
			for (int i = 0; i < widgetSize; i++) {
                BitmapRequest request = new BitmapRequest();
                request.setUrl(apkList.get(i).getApkLogoPath()); 
                request.setLoadType(1);
                imageLoader.loadBitmap(request, new ImageParseCallback(this));
            }
			// Resets the rotation because the new list may be shorter than the old index.
			currentIndex = 0;
			loading = false;
			break;
		}
		
		// Shows the default logo at once and then hands over to the REFRESH_DATA loop after
		// startDelay.
		case REFRESH_DATA_QUICK_FOR_NONETWORK: {
			views = new RemoteViews(getPackageName(),
                    R.layout.su_widget);
			if (AppUtils.isNetworkAvailable(context)) {
                views.setImageViewResource(R.id.iv_logo, R.drawable.icon_ebuy);
                views.setTextViewText(R.id.tv_name, "\u5feb\u4e50\u5546\u57ce");
            } else {
                views.setImageViewResource(R.id.iv_logo, R.drawable.icon_ebuy);
                views.setTextViewText(R.id.tv_name, "\u5feb\u4e50\u5546\u57ce");
                Intent no_network_intent = new Intent("action_no_network");
                PendingIntent no_network_intent_event = PendingIntent.getBroadcast(this, 1, no_network_intent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.rl_apk_infos, no_network_intent_event);
            }
			widgetManager.updateAppWidget(widgetName, views);
			handler.sendEmptyMessageDelayed(REFRESH_DATA, startDelay);
			break;
		}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		startTimer.cancel();
		startTimer = null;
		startTask.cancel();
		startTask = null;
		periodicTimer.cancel();
		periodicTimer = null;
		periodicTask.cancel();
		periodicTask = null;
		// Passing null removes all pending messages, which stops the REFRESH_DATA loop after the
		// service is gone.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(updateReceiver);
        unregisterReceiver(noNetworkReceiver);
		super.onDestroy();
	}

}
