/*
 * Confirm handler for the wallpaper download prompt. It closes the prompt and, only when the
 * dialog's context is a WallpaperDetailActivity, passes false to handleAction on that activity's
 * wallpaper setter.
 */
package com.mivaro.market.ui.dialoag;

import android.view.View;

import com.mivaro.market.ui.activity.wallpaper.WallpaperDetailActivity;

final class WallpaperDownloadListener implements View.OnClickListener {
    final ShareDialog dialog;
    final TipDialog   tipDialog;

    WallpaperDownloadListener(ShareDialog dialog, TipDialog tipDialog) {
        this.dialog = dialog;
        this.tipDialog = tipDialog;
    }

    @Override
    public final void onClick(View view) {
        tipDialog.dismiss();
        // With any other context, confirming does nothing beyond closing the prompt.
        if (dialog.context instanceof WallpaperDetailActivity) {
            ((WallpaperDetailActivity) dialog.context).getWallpaperSetter().handleAction(false);
        }
    }

}
