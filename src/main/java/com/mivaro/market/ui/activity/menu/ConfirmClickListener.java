package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.ui.dialoag.CommonDialog;

/**
 * @class com.mivaro.market.ui.activity.menu.ConfirmClickListener
 */
final class ConfirmClickListener implements android.view.View.OnClickListener
{
    /**
     * The field host.
     * @member com.mivaro.market.ui.activity.menu.ConfirmClickListener
     */
    final SettingItemClickListener host;
    
    final CommonDialog dialog;
    
    ConfirmClickListener(SettingItemClickListener host, CommonDialog dialog)
    {
        super();
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.ConfirmClickListener
     */
    @Override
    public void onClick(View v)
    {
        // This is the confirm button of the root prompt. The prompt closes first, then the
        // root check starts on the same click.
        this.dialog.dismiss();
        SettingActivity.startCleanThread(this.host.activity);
    }
}
