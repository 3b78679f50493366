/*
 * Carries out the choices made in the clear-data dialog. It closes that dialog, shows a blocking
 * loading dialog, runs each selected cleanup, then notifies the settings activity's handler.
 * Storage files, framework image cache and the settings reset run inline on the calling thread,
 * while apk data is cleared on a separate ClearCacheThread.
 */
package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.R;
import com.mivaro.market.ui.dialoag.ClearDataCallback;
import com.mivaro.market.ui.dialoag.ClearDataDialog;
import com.mivaro.market.ui.dialoag.LoadingDialog;

/**
 * @class com.mivaro.market.ui.activity.menu.ClearOptionsCallback 
 */
final class ClearOptionsCallback implements ClearDataCallback
{
    /**
     * The field host.
     * @member com.mivaro.market.ui.activity.menu.ClearOptionsCallback
     */
    final SettingItemClickListener host;
    /**
     * The field dialog.
     * @member com.mivaro.market.ui.activity.menu.ClearOptionsCallback
     */
    final ClearDataDialog dialog;
    
    ClearOptionsCallback(SettingItemClickListener host, ClearDataDialog dialog)
    {
        super();
        this.host = host;
        this.dialog = dialog;
    } 

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.ui.dialoag.ClearDataCallback#onClear(boolean, boolean, boolean, boolean)
     * @member com.mivaro.market.ui.activity.menu.ClearOptionsCallback
     */
    @Override
    public void onClear(boolean isClearStorage, boolean isClearImageCache, boolean isClearApkData,
            boolean isClearData)
    {
        // The choice dialog is closed first in every case, including when nothing was ticked.
        this.dialog.dismiss();
        // With no option selected nothing else happens: no loading dialog is shown and no handler
        // message is sent.
        if (isClearStorage || isClearImageCache || isClearApkData || isClearData)
        {
            this.host.activity.loadingDialog = new LoadingDialog(this.host.activity.context);
            this.host.activity.loadingDialog.setTitleText(this.host.activity.getString(R.string.sa_clear_data));
            this.host.activity.loadingDialog.setMessageText(this.host.activity.getString(R.string.sa_clearing));
            // Neither the back key nor a touch outside can close the loading dialog, so it stays
            // up until code elsewhere dismisses it.
            this.host.activity.loadingDialog.setCancelable(false);
            this.host.activity.loadingDialog.setCanceledOnTouchOutside(false);
            this.host.activity.loadingDialog.show();
            if (isClearStorage)
            {
                SettingActivity.deleteCacheFiles();
            }
            if (isClearImageCache)
            {
                SettingActivity.clearFrameworkCache(this.host.activity);
            }
            if (isClearApkData)
            {
                // Started and not joined, so the remaining steps and the handler message go ahead
                // without waiting for it.
                new com.mivaro.market.ui.activity.menu.ClearCacheThread(this).start();
            }
            if (isClearData)
            {
                SettingActivity.resetAll(this.host.activity);
            }
            // Message 101 (restart) is sent when the settings data was cleared, and 100 in every
            // other case. The apk thread may still be running when either message is sent.
            if (isClearData)
            {
                this.host.activity.handler.sendEmptyMessage(101);
            }
            else
            {
                this.host.activity.handler.sendEmptyMessage(100);
            }
        }
    } 
}
