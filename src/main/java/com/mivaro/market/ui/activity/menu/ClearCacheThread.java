package com.mivaro.market.ui.activity.menu;

/**
 * @class com.mivaro.market.ui.activity.menu.ClearCacheThread 
 */
final class ClearCacheThread extends Thread
{
    /**
     * The field parent.
     * @member com.mivaro.market.ui.activity.menu.ClearCacheThread
     */
    final ClearOptionsCallback parent;
    
    /**
     * Runs SettingActivity.clearCacheDirs on its own thread so onClear returns at once. Nothing
     * reports back when it finishes.
     */
    ClearCacheThread(ClearOptionsCallback parent)
    {
        super();
        this.parent = parent;
    }

    /**
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     * @member com.mivaro.market.ui.activity.menu.ClearCacheThread
     */
    @Override
    public void run()
    {
        SettingActivity.clearCacheDirs();
    }
}
