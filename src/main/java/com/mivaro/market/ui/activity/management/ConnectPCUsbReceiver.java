/*
 * Sets the connection status text from USB device broadcasts: an attach action shows the connected
 * text and a detach action shows the disconnected text. Any other action leaves the text
 * unchanged. Each branch compares the action with the platform's USB_DEVICE_ATTACHED or
 * USB_DEVICE_DETACHED action string.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.R;

final class ConnectPCUsbReceiver extends BroadcastReceiver {
    final ConnectPCActivity activity;

    ConnectPCUsbReceiver(ConnectPCActivity connectPCActivity) {
        this.activity = connectPCActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
            this.activity.statusText.setText(this.activity.getResources().getString(R.string.manage_usb_connected));
        } else if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            this.activity.statusText.setText(this.activity.getResources().getString(R.string.manage_usb_disconnected));
        }
    }
}
