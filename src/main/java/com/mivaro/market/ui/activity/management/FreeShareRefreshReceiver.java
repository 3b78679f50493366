/*
 * Asks the find-friends activity to request its friend list again each time a broadcast arrives.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FreeShareRefreshReceiver extends BroadcastReceiver {
    final FreeShareFindFriendsActivity activity;

    FreeShareRefreshReceiver(FreeShareFindFriendsActivity freeShareFindFriendsActivity) {
        this.activity = freeShareFindFriendsActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Any broadcast triggers requestFriends. The intent's action and extras are ignored.
        FreeShareFindFriendsActivity.requestFriends(this.activity);
    }
}
