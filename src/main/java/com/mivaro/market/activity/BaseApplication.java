/*
 * Application object that stores itself in a static field when created. It also caches the screen
 * size, density, default shared preferences, Android ID, an AppHelper and its own package info. It
 * installs itself as the default uncaught-exception handler, which pauses all download tasks and
 * then delegates to the handler that was set before. The static getters return meaningful values
 * only after onCreate has run.
 */
package com.mivaro.market.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.mivaro.market.download.DownloadService;
import com.mivaro.market.helper.AppHelper;

public class BaseApplication extends com.mivaro.market.http.Application implements Thread.UncaughtExceptionHandler
{
    /**
     * Set in onCreate; null before the application is created.
     */
    public static BaseApplication instance;
    private String tag = "";
    private DisplayMetrics displayMetrics;
    private static float density;
    private static int screenWidth;
    private static int screenHeight;
    private static int maxSide;
    private static int minSide;
    private static SharedPreferences preferences;
    private String androidId;
    private static AppHelper appHelper;
    private PackageInfo packageInfo;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 初始化屏幕尺寸相关数据
        displayMetrics = this.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Example: a 1080x1920 display gives maxSide 1920 and minSide 1080, whatever the
        // orientation.
        maxSide = screenHeight > screenWidth ? screenHeight : screenWidth;
        minSide = screenWidth > screenHeight ? screenHeight : screenWidth;

        // 初始化preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // 初始化androidId
        androidId = android.provider.Settings.Secure.getString(this.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // 初始化AppHelper
        appHelper = new AppHelper(preferences, this);

        try {
            // If looking up the app's own package fails, packageInfo stays null.
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignore) {}

        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将Application中设为异常处理句柄
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Downloads are paused before the process goes through normal crash handling.
        DownloadService.pauseAllTasks();
        defaultHandler.uncaughtException(thread, ex);
    }
}
