/*
 * Image-load callback whose four methods all do nothing. DetailImageHandler passes it so that a
 * load runs without reacting to start, completion, failure or cancellation.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.graphics.Bitmap;

import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

final class NoOpImageCallback implements ImageLoadCallback {
    final DetailImageHandler handler;

    NoOpImageCallback(DetailImageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onLoadStart() {}

    @Override
    public final void onLoadComplete(Bitmap bitmap) {}

    @Override
    public final void onLoadFailed() {}

    @Override
    public final void onLoadCancelled() {}
}
