/*
 * Sorts File objects newest first. With f1 modified at 2000 and f2 at 1000, diff is -1000, so
 * compare returns -1 and f1 comes first.
 */
package com.mivaro.market.ui.activity.wallpaper;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    final WallpaperManagerActivity activity;

    FileModifiedComparator(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        long diff = f2.lastModified() - f1.lastModified();
        // Returning only the sign avoids narrowing the long difference to int.
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
