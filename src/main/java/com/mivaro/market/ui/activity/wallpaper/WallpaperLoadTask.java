package com.mivaro.market.ui.activity.wallpaper;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.ImageFileFilter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Lists image files in the wallpaper directory off the UI thread, then rebuilds the activity's
 * downloaded list on the UI thread. Each step is skipped once the weak context reference has been
 * cleared.
 */
final class WallpaperLoadTask extends AsyncTask {
    private File[] files;
    final WallpaperManagerActivity activity;
    private WeakReference<Context> contextRef;

    private WallpaperLoadTask(WallpaperManagerActivity wallpaperManagerActivity,
            WeakReference<Context> weakReference) {
        super();
        this.activity = wallpaperManagerActivity;
        this.contextRef = weakReference;
    }

    /**
     * True only while the weak reference still yields a context. Every phase checks this, so a
     * task that outlives its screen leaves the activity's lists alone.
     */
    private boolean isContextAlive() {
        return this.contextRef != null && this.contextRef.get() != null;
    }

    protected final Object doInBackground(Object[] objArr) {
        if (isContextAlive()) {
            File file = new File(ApkUtils.getWallpaperDirectory());
            File[] fileArr = null;
            if (file.exists() && file.isDirectory()) {
                fileArr = file.listFiles(new ImageFileFilter());
            }
            // Stays null when the directory is missing or cannot be listed. The downloaded list is
            // then left empty after the clear.
            this.files = fileArr;
            if (this.files != null) {
                Arrays.sort(this.files, this.activity.fileComparator);
            }
        }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        // doInBackground always returns null, so str is always null here.
        String str = (String) obj;
        if (isContextAlive()) {
            this.activity.downloadedList.clear();
            if (this.files != null) {
                for (int i = 0; i < this.files.length; i++) {
                    File file = this.files[i];
                    WallpaperModel wallpaperModel = new WallpaperModel();
                    wallpaperModel.setImgURL(file.getAbsolutePath());
                    wallpaperModel.setLastModified(file.lastModified());
                    this.activity.downloadedList.add(wallpaperModel);
                }
            }
            // Drops selected entries whose file no longer exists on disk, for example after a
            // deletion.
            for (int i2 = 0; i2 < this.activity.selectedList.size(); i2++) {
                WallpaperModel wallpaperModel2 = (WallpaperModel) this.activity.selectedList.get(i2);
                if (!new File(wallpaperModel2.getImgURL()).exists()) {
                    this.activity.selectedList.remove(wallpaperModel2);
                    // stay on this index, the next element has moved into it
                    i2--;
                }
            }
            this.activity.loadingHelper.hideLoading();
            // Pairs with the add in onPreExecute. It runs only while the context is alive.
            this.activity.runningTasks.remove(this);
            this.activity.downloadedList.notifyChanged();
        }
        super.onPostExecute(str);
    }

    protected final void onPreExecute() {
        if (isContextAlive()) {
            this.activity.runningTasks.add(this);
            this.activity.loadingHelper.showLoading();
        }
        super.onPreExecute();
    }

    WallpaperLoadTask(WallpaperManagerActivity wallpaperManagerActivity,
            WeakReference weakReference, byte b) {
        this(wallpaperManagerActivity, weakReference);
    }
}
