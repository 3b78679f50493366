package com.mivaro.market.util;

import com.mivaro.market.core.model.BaseWallpaperModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程删除已下载的壁纸文件。删除进行中时 getPendingCount 大于 0。
 */
public final class WallpaperDeleteTask {
    private final AtomicInteger pendingCount = new AtomicInteger();

    /**
     * Deletes the file at each model's image path. The count of files still to delete rises at
     * once and falls as each file goes.
     */
    public final void deleteFiles(List<? extends BaseWallpaperModel> wallpapers) {
        final List<String> paths = new ArrayList<String>();
        for (BaseWallpaperModel wallpaper : wallpapers) {
            paths.add(wallpaper.getImgURL());
        }
        pendingCount.addAndGet(paths.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    new File(path).delete();
                    pendingCount.decrementAndGet();
                }
            }
        }).start();
    }

    public final int getPendingCount() {
        return pendingCount.get();
    }
}
