/*
 * Handles the HTTP response for the wallpaper detail list. It parses the JSON string into a
 * WallpaperWrapperModel with Gson and appends its list to the activity's wallpapers. When the
 * activity started empty, it also builds the pager, shows the bottom bar, moves to the stored
 * position and binds the setter to that item. A success leaves pendingLoad false, while a failure
 * sets it to true.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

final class WallpaperDetailCallback extends RequestCallback {
    final WallpaperDetailActivity activity;
    private String tag = getClass().getSimpleName();

    public WallpaperDetailCallback(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        String appJson = (String) response;
        try {
            // The TypeToken subclass supplies the full type Gson needs to build the wrapper model.
            WallpaperWrapperModel model = new Gson().fromJson(appJson, new WallpaperWrapperTypeToken(this).getType());
            // On the first load, the list is cleared and the pager is built. Later loads only
            // append; the pager adapter is told of either.
            if (activity.startedEmpty) {
                activity.wallpapers.clear();
            }
            activity.wallpapers.addAll(model.getData().getList());
            if (activity.startedEmpty) {
                activity.initPager();
                activity.adapter.setClickEnabled(activity.startedEmpty);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                // Jumps to the position the activity already holds, then binds the setter to that
                // same item.
                activity.viewPager.setCurrentItem(activity.position);
                activity.showSource();
                if (activity.wallpapers != null) {
                    WallpaperModel item = activity.wallpapers.get(activity.position);
                    activity.wallpaperSetter.bindModel(item);
                    activity.wallpaperSetter.refresh();
                    activity.statsTracker.trackView(item.getInfoId());
                }
            }
            // Runs for both first and later loads so the pager sees the appended items.
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Malformed JSON or any other error in the block above is only logged; pendingLoad is
            // still reset below.
            Log.d(tag, "Json 解析异常");
        }
        activity.pendingLoad = false;
    }

    @Override
    public final void onFailure(Throwable error, int errorNo, String strMsg) {
        activity.pendingLoad = true;
    }
}
