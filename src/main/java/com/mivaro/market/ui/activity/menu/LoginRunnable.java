/*
 * Wraps the device information upload in a Runnable, so it runs on whatever thread or handler
 * executes it; the activity reference is only stored.
 */
package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.util.message.MessageHelper;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginRunnable
 */
final class LoginRunnable implements Runnable
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginRunnable
     */
    final LoginActivity activity;
    
    LoginRunnable(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     * @member com.mivaro.market.ui.activity.menu.LoginRunnable
     */
    @Override
    public void run()
    {
        MessageHelper.uploadDeviceInfo();
    }
}
