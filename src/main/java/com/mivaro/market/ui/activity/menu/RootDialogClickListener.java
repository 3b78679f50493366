/*
 * OK-button listener for the dialog SettingMessageHandler shows when message 102 carries false. It
 * closes that dialog and calls SettingActivity.startCleanThread with the handler's activity.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.ui.dialoag.CommonDialog;

final class RootDialogClickListener implements View.OnClickListener {
    final SettingMessageHandler handler;
    final CommonDialog dialog;

    RootDialogClickListener(SettingMessageHandler handler, CommonDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View view) {
        this.dialog.dismiss();
        SettingActivity.startCleanThread(this.handler.activity);
    }
}
