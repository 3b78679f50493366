/*
 * Updates the connection status text from the battery broadcast's "plugged" extra, which defaults
 * to 0 when the extra is absent. The platform value 2 means USB power and shows the connected
 * text. The value 1, AC power, leaves the text as it is. Any other value, 0 included, shows the
 * disconnected text.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.R;

final class ConnectPCBatteryReceiver extends BroadcastReceiver {
    final ConnectPCActivity activity;

    ConnectPCBatteryReceiver(ConnectPCActivity connectPCActivity) {
        this.activity = connectPCActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("plugged", 0)) {
            case 1:
                return;
            case 2:
                this.activity.statusText.setText(this.activity.getResources().getString(R.string.manage_usb_connected));
                return;
            default:
                this.activity.statusText.setText(this.activity.getResources().getString(R.string.manage_usb_disconnected));
                return;
        }
    }
}
