package com.mivaro.market.util;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.LocalApkModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local apk load task
 */
final class LocalApkLoadTask extends AsyncTask<Object, Integer, Object> {
    
    /**
     * Local apk listener
     */
    final LocalApkListener listener;
    
    /**
     * Context
     */
    final Context context;
    
    /**
     * Local apk load task
     * 
     * @param listener Local apk listener
     * @param context Context
     */
    LocalApkLoadTask(LocalApkListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Runs on a worker thread. It scans the directory named by App.apkDirectory and then reads back
     * every LocalApkModel record the download manager holds, so the result reflects this scan.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        ModelDatabase callback = App.getInstance().getDownloadManager();
        CommonUtils.scanLocalApks(new File(App.apkDirectory), context, callback);
        List localApkList =  callback.findAll(LocalApkModel.class);
        if (localApkList != null && localApkList.size() > 0) {
            // Sorting relies on the natural ordering of LocalApkModel. An empty or null list is
            // returned as it is.
            Collections.sort(localApkList);
        }
        return localApkList;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread. A null result becomes an empty list, so onLoadFinished never
        // receives null from this task.
        if (result == null) {
            result = new ArrayList();
        }
        listener.onLoadFinished((List<LocalApkModel>) result);
    }
    
    @Override
    protected final void onPreExecute() {
        listener.onLoadStart();
    }
}
