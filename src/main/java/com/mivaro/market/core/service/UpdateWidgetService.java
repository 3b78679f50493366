/*
 * Feeds the home-screen widget with a rotating list of recommended apps. onCreate requests one
 * page of recommendations and schedules message 1000 after one second. WidgetHandler passes
 * messages to handleWidgetMessage, where 1000 shows the next app and reschedules itself every five
 * seconds, 1001 stores the parsed JSON list and 1002 shows the default view. Receivers for
 * connectivity changes and the action_no_network broadcast are registered in onCreate and removed
 * in onDestroy along with pending messages.
 */
package com.mivaro.market.core.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateWidgetService extends Service {

    Context context;
    ImageLoader imageLoader;
    ComponentName widgetComponent;
    RemoteViews remoteViews;
    AppWidgetManager appWidgetManager;
    private HttpClient2 requestManager;
    private int pageIndex = 0;
    /**
     * Page 0 with limit 5 asks for at most five apps, which the widget cycles through.
     */
    private int pageLimit = 5;
    private List<ApkModel> apkList = null;
    /**
     * Static, so the rotation position outlives a single service instance.
     */
    private static int currentWidgetIndex = 0;

    final void loadRecommendList() {
        String params = "page=" + pageIndex + "&limit=" + pageLimit;
        String url = App.appJsonUrl + "commend.php?" + params;
        requestManager.get(url, new RecommendRequestCallback(this));
    }

    /**
     * 点击小部件时打开对应应用的详情
     */
    static void bindApkClick(UpdateWidgetService service, ApkModel apkModel) {
        DetailIntentBuilder builder = new DetailIntentBuilder(service.context);
        builder.setApkId(apkModel.getApkId());
        builder.setApkName(apkModel.getApkName());
        // FLAG_CANCEL_CURRENT replaces the earlier PendingIntent with request code 0, so a click
        // opens the app now shown instead of reusing old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
                builder.build().createIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
        service.remoteViews.setOnClickPendingIntent(R.id.rl_apk_infos, pendingIntent);
        service.appWidgetManager.updateAppWidget(service.widgetComponent,
                service.remoteViews);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("debug", "------------>UpdateWidgetService：onCreate");
        context = this;
        imageLoader = ImageLoader.getInstance(context);
        widgetComponent = new ComponentName("com.mivaro.market",
                "com.mivaro.market.ui.widget.SuWidget");
        appWidgetManager = AppWidgetManager
                .getInstance(getApplicationContext());
        requestManager = App.getInstance().getDataManager();
        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(noNetworkReceiver, new IntentFilter(
                "action_no_network"));

        // The first rotation tick runs after one second; until the list arrives it shows the
        // default view.
        handler.sendEmptyMessageDelayed(1000,
                1000);
        loadRecommendList();
    }

    /**
     * Field initializers run at construction, before onCreate, so the handler exists when onCreate
     * schedules the first message.
     */
    protected Handler handler = new WidgetHandler(this);

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d("debug", "------------>UpdateWidgetService：onStart");
    }

    protected final void handleWidgetMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            // A fresh RemoteViews on each tick keeps earlier set actions from piling up in the
            // update.
            remoteViews = new RemoteViews(getPackageName(), R.layout.su_widget);
            // Rotation needs a connection and an index inside the list; otherwise the default view
            // is shown and the tick still repeats.
            if (CommonUtils.isNetworkConnected(context) && apkList != null
                    && apkList.size() > currentWidgetIndex) {
                ApkModel apkModel = apkList.get(currentWidgetIndex);
                ImageView icon = new ImageView(context);
                String imgUrl = apkModel.getApkIconPath();
                // The icon loads asynchronously into a throwaway ImageView, and
                // WidgetImageCallback receives the app for the update.
                imageLoader.loadImage(imgUrl, icon,
                        new WidgetImageCallback(this, apkModel));

                // Wraps to the start: with five apps, index 4 advances to 5, which equals the
                // size, and resets to 0.
                if (++currentWidgetIndex == apkList.size()) {
                    currentWidgetIndex = 0;
                }
                handler.sendEmptyMessageDelayed(
                        1000, 5000);
            } else {
                showDefaultView();
                appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
                handler.sendEmptyMessageDelayed(
                        1000, 5000);
            }
            break;
        case 1001:
            Gson gson = new Gson();
            try {
                // The list is replaced before parsing, so a parse failure leaves it empty and
                // later ticks show the default view.
                apkList = new ArrayList<ApkModel>();
                Type type = new ApkListTypeToken(this).getType();
                List<ApkModel> list = gson.fromJson((String) msg.obj, type);
                apkList.clear();
                apkList.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1002:
            Log.d("debug", "------------>HANDLE_DEFAULT");
            remoteViews = new RemoteViews(getPackageName(), R.layout.su_widget);
            showDefaultView();
            appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
        }
    }

    private void showDefaultView() {
        remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_ebuy);
        remoteViews.setTextViewText(R.id.tv_name, "示例商城");
        Intent intent = new Intent("action_no_network");
        // Tapping the default view broadcasts action_no_network to noNetworkReceiver; request code
        // 1 keeps it apart from the app click intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_apk_infos, pendingIntent);
    }

    @Override
    public void onDestroy() {
        Log.d("debug", "------------>UpdateWidgetService：onDestroy");
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(noNetworkReceiver);
        // Removing all messages stops the self-rescheduling 1000 loop.
        handler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver connectivityReceiver = new WidgetNetworkReceiver(
            this);
    private BroadcastReceiver noNetworkReceiver = new NetworkUnavailableReceiver(
            this);
}
