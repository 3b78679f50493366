package com.mivaro.market.ui.dialoag;

import android.graphics.Bitmap;

import com.mivaro.market.core.framework.bitmap.loader.callback.ImageLoadCallback;

/**
 * Hands a loaded logo to the dialog; after failure or cancel logoBitmap keeps its value and the
 * bundled logo is used.
 */
final class LogoLoadCallback implements ImageLoadCallback {
    final ShareDialog dialog;

    LogoLoadCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLoadCancelled() {

    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadComplete(Bitmap bmp) {
        dialog.logoBitmap = bmp;
    }
}
