/*
 * Dispatches clicks on the detail screen's share, set and download buttons by view id. Share
 * builds a wallpaper share payload for the wallpaper at the activity's current position and shows
 * it in a share dialog. Set and download both go to the wallpaper setter and differ only in the
 * boolean flag passed.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.core.model.ShareDataModel.ShareType;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Middle;
import com.mivaro.market.ui.dialoag.ShareDialog;

final class DetailClickListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    DetailClickListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaper_share:
                WallpaperModel model = activity.wallpapers.get(activity.position);
                // No dialog is shown when the current position holds a null model.
                if (model != null) {
                    ShareDialog shareDialog = new ShareDialog(activity.context);
                    String shareDes = activity.context.getString(R.string.wallpaper_share);
                    Middle smallUrl = model.getMiddle();
                    // Prefers the middle-size URL and falls back to the full image URL when the
                    // model has no middle entry.
                    String imgUrl = smallUrl != null ? smallUrl.getUrl() : model.getImgURL();
                    ShareDataModel shareData = new ShareDataModel(ShareType.WALLPAPER_DATA);
                    // The same string fills both of the first two share fields.
                    shareData.setShareWallpaper(shareDes, shareDes, imgUrl);
                    shareDialog.setShareData(shareData);
                    shareDialog.show();
                }
                break;
            case R.id.wallpaper_set:
                activity.wallpaperSetter.handleAction(true);
                break;
            case R.id.wallpaper_download:
                activity.wallpaperSetter.handleAction(false);
                break;
            default:
                break;

        }
    }

}
