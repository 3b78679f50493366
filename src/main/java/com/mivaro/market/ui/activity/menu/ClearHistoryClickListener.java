/*
 * Asks for confirmation before the whole download history is cleared, using a tip dialog whose
 * confirm button runs the activity's delete listener.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.ui.dialoag.TipDialog;

/**
 * @class com.mivaro.market.ui.activity.menu.ClearHistoryClickListener 
 */
final class ClearHistoryClickListener implements android.view.View.OnClickListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.ClearHistoryClickListener
     */
    final DownloadHistoryActivity activity;
    
    ClearHistoryClickListener(DownloadHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.ClearHistoryClickListener
     */
    @Override
    public void onClick(View v)
    {
        // A new dialog is built on each click and stored in the activity's progressDialog field,
        // replacing any earlier reference; the delete callback later dismisses whatever this field
        // holds.
        activity.progressDialog = new TipDialog(activity.context);
        activity.progressDialog.setConfirmListener(activity.deleteListener);
        activity.progressDialog.setConfirmText("清空");
        activity.progressDialog.setMessageText("确定清空全部下载记录?");
        activity.progressDialog.show();
    }
}
