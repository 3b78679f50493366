package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.model.BaseApkModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Install apk task manager
 */
public final class ApkTaskManager {
    
    /**
     * instance
     */
    private final static ApkTaskManager instance = new ApkTaskManager();
    
    /**
     * Activity Map, Activity class is KEY, 
     * redirected Activity class is VALUE
     */
    private HashMap<Class<?>, Class<?>> activityRedirects = new HashMap<Class<?>, Class<?>>();
    
    /**
     * Pending apks
     */
    private ArrayList<BaseApkModel> pendingApks = new ArrayList<BaseApkModel>();
    
    /**
     * get instance
     * 
     * @return instance
     */
    public static ApkTaskManager getInstance() {
        // Created eagerly when the class loads, so every caller shares one redirect map and one
        // pending list.
        return instance;
    }
    
    /**
     * launch redirected activity
     * @param context
     */
    public final void launchRedirectedActivity(Context context) {
        // The lookup uses the exact runtime class of the context. After one redirect launches, the
        // whole map is cleared, so any other registered redirects are dropped as well.
        Class<?> redirectTarget = activityRedirects.get(context.getClass());
        if (redirectTarget != null) {
            context.startActivity(new Intent(context, redirectTarget));
            activityRedirects.clear();
        }
    }
    
    /**
     * get activity Redirects
     * @return activity redirects
     */
    public final HashMap<Class<?>, Class<?>> getActivityRedirects() {
        // Returns the live map. Callers register redirects by putting entries into it directly,
        // and nothing here synchronizes access.
        return activityRedirects;
    }
    
    /**
     * get pending apks
     * 
     * @return pending apks
     */
    public final ArrayList<BaseApkModel> getPendingApks() {
        // Returns the live list. Entries added here wait until flushPendingApks runs.
        return pendingApks;
    }
    
    /**
     * flush pending apks
     */
    public final void flushPendingApks() {
        // Apks are handed over in insertion order and the list is emptied afterwards. Adding to it
        // from inside downloadExternal would break the loop with a
        // ConcurrentModificationException.
        DownloadManager downloadManager = App.getHttpClient();
        for (BaseApkModel apkModel : pendingApks) {
            downloadManager.downloadExternal(apkModel);
        }
        pendingApks.clear();
    }
}
