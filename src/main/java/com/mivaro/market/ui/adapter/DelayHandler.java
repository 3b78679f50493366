/*
 * Plain Handler that WallpaperAdapter uses to post and cancel the delayed long-press runnable.
 */
package com.mivaro.market.ui.adapter;

import android.os.Handler;
import android.os.Message;

final class DelayHandler extends Handler
{
    public final void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
    }
}
