package com.mivaro.market.ui.activity.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.util.CommonUtils;

/**
 * 网络监听广播：网络恢复时重新请求上次加载失败的壁纸
 */
final class WallpaperNetworkReceiver extends BroadcastReceiver {
    final WallpaperDetailActivity activity;

    WallpaperNetworkReceiver(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // pendingLoad is set by a failed page request and cleared by the next answer.
        if (activity.pendingLoad && CommonUtils.isNetworkConnected(context)) {
            activity.loadMore();
        }
    }
}
