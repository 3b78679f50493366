/*
 * Confirms deletion of the selected wallpapers: removes them from the downloaded list, deletes
 * their files through the delete helper and dismisses the confirm dialog if it exists.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.view.View;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

import java.util.ArrayList;
import java.util.List;

final class ConfirmDeleteListener implements View.OnClickListener {
    final WallpaperManagerActivity activity;

    ConfirmDeleteListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.downloadedList.removeAll(activity.selectedList);
        // Snapshot the selection first, because selectedList is cleared before deleteFiles
        // receives the list.
        List<WallpaperModel> deleteList = new ArrayList<>();
        deleteList.addAll(activity.selectedList);
        activity.selectedList.clear();
        // 删除文件
        activity.deleteHelper.deleteFiles(deleteList);
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
