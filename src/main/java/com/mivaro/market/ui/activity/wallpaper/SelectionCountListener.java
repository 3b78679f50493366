/*
 * On each selection change, writes the selected count into the selection panel through the
 * selected_wallpaper string, for example "3" for three selected wallpapers. It then refreshes the
 * adapter if one exists.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.R;
import com.mivaro.market.util.ChangeListener;

final class SelectionCountListener implements ChangeListener {
    final WallpaperManagerActivity activity;

    SelectionCountListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.selectionPanel.setText(activity.context.getString(R.string.selected_wallpaper, "" + activity.selectedList.size()));
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
