package com.mivaro.market.core.framework.image.display.callback;

import android.graphics.Bitmap;

/**
 * Events of ImageLoader.loadImage, called on the main thread.
 */
public interface ImageLoadCallback {
    void onLoadStart();

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed();

    /**
     * The view was given another image before this one arrived.
     */
    void onLoadCancelled();
}
