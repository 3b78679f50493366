/*
 * Reacts to a change in the manager's data. When no tasks are running, it shows the empty message
 * for an empty downloaded list and hides it otherwise. It then refreshes the adapter if one
 * exists.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.R;
import com.mivaro.market.util.ChangeListener;

final class ManagerDataObserver implements ChangeListener {
    final WallpaperManagerActivity activity;

    ManagerDataObserver(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        if (activity.runningTasks.size() <= 0) {
            if (activity.downloadedList.size() == 0) {
                activity.loadingHelper.showEmpty(activity.context.getString(R.string.no_wallpaper_downloaded));
            } else {
                activity.loadingHelper.hideEmpty();
            }
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
