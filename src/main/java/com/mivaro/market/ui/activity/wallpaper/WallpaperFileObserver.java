/*
 * Watches a path and, for create, modify, move and delete events, sends an empty message with code
 * 4097 through activity.modeListener. Other event codes are ignored. Because FileObserver delivers
 * events on its own thread, the message moves the handling over to the handler's thread.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.os.FileObserver;

/** 文件系统监听 */
final class WallpaperFileObserver extends FileObserver {
    final WallpaperManagerActivity activity;

    public WallpaperFileObserver(WallpaperManagerActivity activity, String path) {
        super(path);
        this.activity = activity;
    }

    @Override
    public final void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.DELETE:
            case FileObserver.DELETE_SELF:
            case FileObserver.MODIFY:
            case FileObserver.MOVED_FROM:
            case FileObserver.MOVED_TO:
            case FileObserver.CREATE:
            case FileObserver.MOVE_SELF:
                // 发现有变化就通知，否则可能无法监听到
                activity.modeListener.sendEmptyMessage(4097);
                break;
            default:
                break;
        }
    }
}
