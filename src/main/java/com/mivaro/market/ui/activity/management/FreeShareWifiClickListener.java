/*
 * Opens WifiConnectInfoActivity when clicked, starting it from the find-friends activity.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.view.View;

final class FreeShareWifiClickListener implements View.OnClickListener {
    final FreeShareFindFriendsActivity activity;

    FreeShareWifiClickListener(FreeShareFindFriendsActivity freeShareFindFriendsActivity) {
        this.activity = freeShareFindFriendsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, WifiConnectInfoActivity.class));
    }
}
