/*
 * Handles clicks in the wallpaper manager's delete-mode header. The delete area opens a confirm
 * dialog, the cancle_delete_mode control returns to view mode, and the selection panel shows the
 * selection popup anchored on the delete-mode title.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.dialoag.TipDialog;

final class ManagerClickListener implements View.OnClickListener {
    final WallpaperManagerActivity activity;

    ManagerClickListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_delete_mode_hot_area:
                // With nothing selected the click does nothing, so an empty delete can never be
                // confirmed.
                if (activity.selectedList.size() > 0) {
                    activity.confirmDialog = new TipDialog(activity.context);
                    activity.confirmDialog.setConfirmText(activity.context.getString(R.string.delete_wallpaper));
                    activity.confirmDialog.setConfirmListener(activity.hotAreaClickListener);
                    activity.confirmDialog.setMessageText(activity.context.getString(R.string.delete_wallpaper_message));
                    activity.confirmDialog.show();
                }
                break;
            case R.id.cancle_delete_mode:
                activity.setMode(WallpaperMode.MODE_VIEW);
                break;
            case R.id.selection_panel:
                // Half the screen width left beside the popup, passed as the x offset. For
                // example, (1080 - 400) / 2 = 340 pixels.
                int offsetXX = (App.getScreenWidth() - activity.selectionHelper.getPopupWidth()) / 2;
                activity.selectionHelper.show(activity.deleteModeTitle, offsetXX);
                break;
            default:
                break;
        }
    }
}
