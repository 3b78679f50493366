package com.mivaro.market.core.framework.storage.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where cached files go.
 */
public final class StorageDirectories {

    /**
     * The app's cache directory on external storage when it is mounted, else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
