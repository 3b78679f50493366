/*
 * Reloads the wallpaper activity's downloaded list when message 4097 arrives and the delete helper
 * reports no pending work. The activity is reached only through a weak reference.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WallpaperHandler extends Handler {
    private WallpaperManagerActivity activity;
    private WeakReference<WallpaperManagerActivity> activityRef;

    public WallpaperHandler(WeakReference<WallpaperManagerActivity> weakReference) {
        this.activityRef  = weakReference;
    }

    public final void handleMessage(Message message) {
        // The weak reference is read again for each message. Once the activity has been
        // garbage-collected, get returns null, and the message reaches only the superclass.
        this.activity = this.activityRef.get();
        if (this.activity != null) {
            switch (message.what) {
                case 4097:
                    if (this.activity.deleteHelper.getPendingCount() == 0) {
                        this.activity.loadDownloadedWallpapers();
                        break;
                    }
                    break;
            }
        }
        super.handleMessage(message);
    }
}
