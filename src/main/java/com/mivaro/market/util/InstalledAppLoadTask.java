package com.mivaro.market.util;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.market.core.model.InstalledAppInfoModel;

import java.util.List;

/**
 * The task of load installed apps
 */
final class InstalledAppLoadTask extends AsyncTask<Object, Integer, Object> {
    
    /**
     * Installed app callback
     */
    final InstalledAppListener callback;
    
    /**
     * Context
     */
    final Context context;
    
    /**
     * Installed app load task
     * 
     * @param callback installed app callback
     * @param context Context
     */
    InstalledAppLoadTask(InstalledAppListener callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs on a worker thread. The argument 1 is passed through unchanged to getInstalledApps.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return CommonUtils.getInstalledApps(context, 1);
    }
    
    /**
     * Runs on the UI thread. Unlike LocalApkLoadTask, nothing replaces a null result, so the
     * listener gets exactly what getInstalledApps returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        callback.onLoadFinished((List<InstalledAppInfoModel>) result);
    }
    
    /**
     * Called on the UI thread before doInBackground starts.
     */
    @Override
    protected final void onPreExecute() {
        callback.onLoadStart();
    }
}
