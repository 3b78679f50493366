package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

/**
 * 连接电脑: shows whether the phone is connected by USB.
 */
public class ConnectPCActivity extends FinalFragmentActivity implements TopBarCallBack {
    @ViewInject(id = R.id.tv_usb_status)
    TextView statusText;
    private BroadcastReceiver batteryReceiver = new ConnectPCBatteryReceiver(this);
    private BroadcastReceiver usbReceiver = new ConnectPCUsbReceiver(this);

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        topBar.setSearchButtonVisibility(View.GONE);
        topBar.setDownloadVisibility(View.GONE);
        topBar.setTitle(getResources().getString(R.string.manage_title_pc_connect));
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_connect_pc);
        statusText.setText(getResources().getString(R.string.manage_usb_disconnected));
        // The battery broadcast is sticky, so the current plug state arrives at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter usbFilter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        registerReceiver(usbReceiver, usbFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(usbReceiver);
    }
}
