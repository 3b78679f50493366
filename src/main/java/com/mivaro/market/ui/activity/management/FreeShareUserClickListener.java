/*
 * Sends the activity's selected files to the IP address of the user this listener was created for,
 * when that user's view is clicked.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;

import com.mivaro.market.core.model.FileTransferUserInfo;

final class FreeShareUserClickListener implements View.OnClickListener {
    final FreeShareFindFriendsActivity activity;
    final FileTransferUserInfo info;

    FreeShareUserClickListener(FreeShareFindFriendsActivity freeShareFindFriendsActivity, FileTransferUserInfo fileTransferUserInfo) {
        this.activity = freeShareFindFriendsActivity;
        this.info = fileTransferUserInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        FreeShareFindFriendsActivity.sendSelectedFiles(this.activity, this.info.getIp());
    }
}
