/*
 * Reacts to image loads on the login screen by clearing the typed verification code each time an
 * image finishes loading. Start, failure and cancellation are ignored, so after a failed load the
 * field keeps whatever was typed.
 */
package com.mivaro.market.ui.activity.menu;

import android.graphics.Bitmap;

import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

/**
 * @class com.mivaro.market.ui.activity.menu.CaptchaCallback 
 */
final class CaptchaCallback implements ImageLoadCallback
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.CaptchaCallback
     */
    final LoginActivity activity;
    
    CaptchaCallback(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback#onLoadStart()
     * @member com.mivaro.market.ui.activity.menu.CaptchaCallback
     */
    @Override
    public void onLoadStart()
    {
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback#onLoadComplete(android.graphics.Bitmap)
     * @member com.mivaro.market.ui.activity.menu.CaptchaCallback
     */
    @Override
    public void onLoadComplete(Bitmap bitmap)
    {
        // Runs on every successful load, so any code entered for the previous image is discarded;
        // the loaded bitmap itself is not used here.
        activity.verifyEdit.setText("");
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback#onLoadFailed()
     * @member com.mivaro.market.ui.activity.menu.CaptchaCallback
     */
    @Override
    public void onLoadFailed()
    {
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback#onLoadCancelled()
     * @member com.mivaro.market.ui.activity.menu.CaptchaCallback
     */
    @Override
    public void onLoadCancelled()
    {
    }
}
