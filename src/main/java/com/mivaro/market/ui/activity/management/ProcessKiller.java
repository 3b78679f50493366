/*
 * Worker-thread task behind the one-key button. It sends message 101 to the handler, asks
 * ActivityManager for the running processes and kills the packages of those with importance above
 * 100. It then sends 102 so the gauge is redrawn with the new free memory.
 */
package com.mivaro.market.ui.activity.management;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.List;

final class ProcessKiller implements Runnable {
    final ManagementHomeActivity activity;
    private Context context;
    private Handler handler;

    public ProcessKiller(ManagementHomeActivity managementHomeActivity, Context context, Handler handler) {
        this.activity = managementHomeActivity;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.sendEmptyMessage(101);
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // With a null process list nothing is killed, but 102 is still sent.
        if (runningAppProcesses != null) {
            for (int i = 0; i < runningAppProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcesses.get(i);
                String[] packageNames = runningAppProcessInfo.pkgList;
                // Lower importance values mean more important, so only processes ranked past this
                // threshold are targeted. Every package in such a process's pkgList is handled.
                if (runningAppProcessInfo.importance > 100) {
                    // SDK levels above 8 use killBackgroundProcesses; level 8 and below fall back
                    // to restartPackage.
                    if (Build.VERSION.SDK_INT > 8) {
                        for (String packageName : packageNames) {
                            activityManager.killBackgroundProcesses(packageName);
                        }
                    } else {
                        for (String packageName : packageNames) {
                            activityManager.restartPackage(packageName);
                        }
                    }
                }
            }
        }
        this.handler.sendEmptyMessage(102);
    }
}
