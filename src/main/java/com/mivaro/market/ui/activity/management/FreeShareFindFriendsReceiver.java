/*
 * Redraws the friend views on every broadcast it receives, using the activity's static sendMode as
 * it stands when the broadcast arrives.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FreeShareFindFriendsReceiver extends BroadcastReceiver {
    final FreeShareFindFriendsActivity activity;

    FreeShareFindFriendsReceiver(FreeShareFindFriendsActivity freeShareFindFriendsActivity) {
        this.activity = freeShareFindFriendsActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.activity.refreshFriendViews(FreeShareFindFriendsActivity.sendMode);
    }
}
