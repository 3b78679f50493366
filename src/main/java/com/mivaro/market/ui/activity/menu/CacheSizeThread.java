/*
 * Checks for root access on a background thread and hands the result to the settings activity's
 * handler as message 102, carrying a Boolean.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.Message;

import com.mivaro.market.util.InstallHelper;

/**
 * @class com.mivaro.market.ui.activity.menu.CacheSizeThread 
 */
final class CacheSizeThread extends Thread
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.CacheSizeThread
     */
    final SettingActivity activity;
    
    CacheSizeThread(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     * @member com.mivaro.market.ui.activity.menu.CacheSizeThread
     */
    @Override
    public void run()
    {
        InstallHelper.getInstance();
        // The check runs on this thread rather than the main one; only the posted message crosses
        // back to the handler's thread.
        boolean hasRootAccess = InstallHelper.hasRootAccess(activity.context);
        Message msg = activity.handler.obtainMessage(102, Boolean.valueOf(hasRootAccess));
        activity.handler.sendMessage(msg);
    }
}
