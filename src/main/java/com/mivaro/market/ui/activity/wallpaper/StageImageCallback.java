/*
 * Drives the preview's loading indicator from image-load events. The indicator shows when loading
 * starts and hides on completion, failure or cancellation, and each of those three also hides the
 * error view.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

final class StageImageCallback implements ImageLoadCallback {
    final WallpaperStageActivity activity;

    StageImageCallback(WallpaperStageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        activity.loadingController.showLoading();
    }

    @Override
    public final void onLoadComplete(Bitmap bitmap) {
        activity.loadingController.hideLoading();
        activity.loadingController.hideError();
    }

    @Override
    public final void onLoadFailed() {
        activity.loadingController.hideLoading();
        activity.loadingController.hideError();
        // A failure is reported to the user only by this short toast; the error view stays hidden.
        Toast.makeText(activity.context, R.string.loading_fail_tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadCancelled() {
        activity.loadingController.hideLoading();
        activity.loadingController.hideError();
    }
}
