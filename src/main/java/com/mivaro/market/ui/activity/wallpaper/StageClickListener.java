/*
 * Handles clicks on the wallpaper preview. Tapping the image closes the activity. The setter
 * button calls setWallpaper with true and the activity's URL, detail id and stats tracker, all
 * read at click time.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.view.View;

import com.mivaro.market.R;

final class StageClickListener implements View.OnClickListener {
    final WallpaperStageActivity activity;

    StageClickListener(WallpaperStageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaper_stage:
                activity.finish();
                break;
            case R.id.wallpaper_setter:
                activity.setHelper.setWallpaper(true, activity.url, activity.detailId, activity.loader);
                break;
            default:
                break;

        }
    }
}
