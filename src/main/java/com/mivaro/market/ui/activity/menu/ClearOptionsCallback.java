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
    public void onClear(boolean isClearImageCache, boolean isClearApkData, boolean isClearDownloadHistory,
            boolean isClearBookRack)
    {
        // The chooser is dismissed on every call, even when nothing was ticked. The loading
        // dialog, the clearing work and the handler message all need at least one option set.
        this.dialog.dismiss();
        if (isClearImageCache || isClearApkData || isClearDownloadHistory || isClearBookRack)
        {
            // The dialog cannot be cancelled or touched away while clearing runs. It is stored on
            // the activity rather than in a local variable.
            this.host.activity.loadingDialog = new LoadingDialog(this.host.activity.context);
            this.host.activity.loadingDialog.setTitleText(this.host.activity.getString(R.string.sa_clear_data));
            this.host.activity.loadingDialog.setMessageText(this.host.activity.getString(R.string.sa_clearing));
            this.host.activity.loadingDialog.setCancelable(false);
            this.host.activity.loadingDialog.setCanceledOnTouchOutside(false);
            this.host.activity.loadingDialog.show();
            if (isClearImageCache)
            {
                this.host.activity.clearImageCache();
            }
            if (isClearApkData)
            {
                this.host.activity.clearApkData();
            }
            if (isClearDownloadHistory)
            {
                new com.mivaro.market.ui.activity.menu.ClearCacheThread(this).start();
            }
            if (isClearBookRack)
            {
                SettingActivity.clearMyBooks();
            }
            // Message 101 is sent when the image cache was cleared, and 100 in every other case.
            // The download-history thread may still be running when either message is sent.
            if (isClearImageCache)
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
