/*
 * Decides what happens after the login check for an item with a sales id. onPass runs the action
 * at once. onReject stores the action as the manager's pending request and shows a prompt: its
 * confirm button opens login and its middle button downloads anyway. Both return true.
 */
package com.mivaro.market.core.framework.download;

import android.content.Context;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.util.GateCallback;

final class LoginCheckCallback implements GateCallback {
    final DownloadManager manager;
    final BaseApkModel model;
    final InstallPosition action;
    final Context context;

    LoginCheckCallback(DownloadManager manager, BaseApkModel model,
                       InstallPosition action, Context context) {
        this.manager = manager;
        this.model = model;
        this.action = action;
        this.context = context;
    }

    @Override
    public final boolean onPass() {
        manager.handleAction(model, action, context);
        return true;
    }

    @Override
    public final boolean onReject() {
        // Stored before the dialog so resumePending can replay the action later.
        manager.pendingRequest = new PendingRequest(manager, model, action);

        // The dialog is kept on the manager so RetryClickListener and resumePending can dismiss
        // it.
        manager.dialog = new TipDialog(context);

        manager.dialog.setConfirmListener(new LoginClickListener(
                manager, context));
        manager.dialog.setMiddleListener(new RetryClickListener(
                manager, model, action, context));

        manager.dialog.setMessageText("您未登录可能无法获得赠送，是否登录？");

        manager.dialog.setConfirmText("去登录");
        manager.dialog.setMiddleText("继续下载");
        manager.dialog.show();

        return true;
    }
}
