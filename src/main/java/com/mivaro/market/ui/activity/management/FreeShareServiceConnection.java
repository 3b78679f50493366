package com.mivaro.market.ui.activity.management;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.market.core.service.FileTransferBinder;

final class FreeShareServiceConnection implements ServiceConnection {
    final FreeShareFindFriendsActivity activity;

    FreeShareServiceConnection(FreeShareFindFriendsActivity freeShareFindFriendsActivity) {
        this.activity = freeShareFindFriendsActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is cast to FileTransferBinder, so this connection works only with a service
        // that returns that type.
        this.activity.fileTransferService = ((FileTransferBinder) service).getService();
        this.activity.serviceBound = true;
        // Outside send mode, a running transfer is stopped before the activity registers as
        // listener and redraws.
        if (!FreeShareFindFriendsActivity.sendMode && this.activity.fileTransferService.isRunning()) {
            this.activity.fileTransferService.stop();
        }
        this.activity.fileTransferService.setListener(this.activity);
        this.activity.refreshFriendViews(FreeShareFindFriendsActivity.sendMode);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared. fileTransferService keeps its last reference.
        this.activity.serviceBound = false;
    }
}
