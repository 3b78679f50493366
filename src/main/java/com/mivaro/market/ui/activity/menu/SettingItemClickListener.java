/*
 * Single click handler for the settings screen, dispatching on the clicked view's id. Most rows
 * are toggles: they read the current value through SettingsStore, write its inverse to the
 * "setting" SharedPreferences under a fixed key, commit, and then ask SettingActivity to redraw
 * that row's switch. The message and auto-update rows also start or stop background work. The
 * flow, auto-install and clear rows open dialogs instead. Unknown ids return without effect.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.service.MessageGetService;
import com.mivaro.market.ui.dialoag.ClearDataDialog;
import com.mivaro.market.ui.dialoag.CommonDialog;
import com.mivaro.market.ui.dialoag.DownloadFlowDialog;
import com.mivaro.market.util.ApkUpdateManager;
import com.mivaro.market.util.SettingsStore;

final class SettingItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View view) {
        switch (view.getId()) {
            // Putting default first does not change dispatch; an id that matches no case lands
            // here and does nothing.
            default:
                return;

            case R.id.setting_show_app_icon:
                Context iconContext = this.activity.context;
                boolean showIcon;
                // The if/else computes the negation of the current value: a flag that reads true
                // is written as false, and false as true.
                if (!SettingsStore.isLocIconShown(this.activity.context)) {
                    showIcon = true;
                } else {
                    showIcon = false;
                }
                // commit() writes synchronously before returning, so the switch refresh right
                // after it runs against the saved value.
                SharedPreferences.Editor iconEditor = iconContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                iconEditor.putBoolean("loac_icon", showIcon);
                iconEditor.commit();
                this.activity.updateAppIconSwitch();
                return;

            case R.id.setting_show_notice:
                // Same toggle pattern as the icon row, stored under notice_show.
                Context noticeContext = this.activity.context;
                boolean showNotice;
                if (!SettingsStore.isNoticeShown(this.activity.context)) {
                    showNotice = true;
                } else {
                    showNotice = false;
                }
                SharedPreferences.Editor noticeEditor = noticeContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                noticeEditor.putBoolean("notice_show", showNotice);
                noticeEditor.commit();
                this.activity.updateNoticeSwitch();
                return;

            case R.id.setting_show_message:
                Context messageContext = this.activity.context;
                boolean showMessage;
                // The notification toggle also decides below whether MessageGetService runs.
                if (!SettingsStore.isMessageNotificationOn(this.activity.context)) {
                    showMessage = true;
                } else {
                    showMessage = false;
                }
                SharedPreferences.Editor messageEditor = messageContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                messageEditor.putBoolean("set_message_notification", showMessage);
                messageEditor.commit();
                this.activity.updateMessageSwitch();
                Intent serviceIntent = new Intent(this.activity.context, MessageGetService.class);
                // SettingsStore is read again after the commit, so the service decision follows
                // the value just written. For example, turning notifications off writes false and
                // then stops MessageGetService.
                if (SettingsStore.isMessageNotificationOn(this.activity.context)) {
                    this.activity.startService(serviceIntent);
                } else {
                    this.activity.stopService(serviceIntent);
                }
                return;

            case R.id.setting_wlan_download:
                Context wlanContext = this.activity.context;
                boolean wifiOnly;
                // wifiOnly holds the new value to store, not the current one.
                if (!SettingsStore.isDownloadInWifiOnly(this.activity.context)) {
                    wifiOnly = true;
                } else {
                    wifiOnly = false;
                }
                SharedPreferences.Editor wlanEditor = wlanContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                wlanEditor.putBoolean("download_in_wifi", wifiOnly);
                wlanEditor.commit();
                this.activity.updateWlanSwitch();
                return;

            case R.id.setting_auto_update:
                Context updateContext = this.activity.context;
                boolean autoUpdate;
                // Flips auto_update_has_wifi; the check below reads it back after the commit.
                if (!SettingsStore.isAutoUpdateWifiOnly(this.activity.context)) {
                    autoUpdate = true;
                } else {
                    autoUpdate = false;
                }
                SharedPreferences.Editor updateEditor = updateContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                updateEditor.putBoolean("auto_update_has_wifi", autoUpdate);
                updateEditor.commit();
                // When the setting is now on, a broadcast announces it and
                // ApkUpdateManager.startWifiAutoDownload runs at once. When it is off, only the
                // other broadcast is sent, and no download is stopped from here.
                if (SettingsStore.isAutoUpdateWifiOnly(this.activity.context)){
                	Intent updateIntent = new Intent("action_auto_update_all_data");
	                this.activity.sendBroadcast(updateIntent);
	                new ApkUpdateManager(this.activity).startWifiAutoDownload();
                } else {
                	Intent updateIntent = new Intent("action_auto_update_allno_data");
                    this.activity.sendBroadcast(updateIntent);
                }
                this.activity.updateAutoUpdateSwitch();
                return;

            case R.id.setting_flow_num:
				// The dialog receives the activity's largeFileText and flowNumButton views;
				// nothing is saved in this branch.
				new DownloadFlowDialog(this.activity.context, this.activity.largeFileText, this.activity.flowNumButton).show();
                return;

            case R.id.setting_auto_install:
                // Turning auto-install off takes effect at once. Turning it on is never saved in
                // this method; it only opens a dialog.
                if (SettingsStore.isAutoInstall(this.activity.context)) {
                    SettingsStore.saveAutoInstall(this.activity.context, false);
                    this.activity.updateAutoInstallSwitch();
                    return;
                }
                // 设备已 root
                if (SettingsStore.hasSuBinary()) {
                    // With a su binary present, the dialog offers one OK button whose
                    // ConfirmClickListener receives this listener and the dialog.
                    CommonDialog rootDialog = new CommonDialog(this.activity.context);
                    rootDialog.setTitleText(this.activity.getString(R.string.sa_power));
                    rootDialog.setMessageText(this.activity.getString(R.string.sa_getroot_msg));
                    rootDialog.showOkOnly();
                    rootDialog.setOkText(this.activity.getString(R.string.sa_getpower));
                    rootDialog.setOkListener(new ConfirmClickListener(this, rootDialog));
                    rootDialog.show();
                    return;
                }
                // Without su, the dialog has only a cancel button, so the setting stays off.
                CommonDialog noRootDialog = new CommonDialog(this.activity.context);
                noRootDialog.setTitleText(this.activity.getString(R.string.sa_power));
                noRootDialog.setMessageText(this.activity.getString(R.string.sa_noroot));
                noRootDialog.showCancelOnly();
                noRootDialog.setCancelText(this.activity.getString(R.string.back));
                noRootDialog.show();
                return;

            case R.id.setting_install_del:
                Context deleteContext = this.activity.context;
                boolean autoDelete;
                // Same toggle pattern, stored under auto_apk_del.
                if (!SettingsStore.isAutoApkDelete(this.activity.context)) {
                    autoDelete = true;
                } else {
                    autoDelete = false;
                }
                SharedPreferences.Editor deleteEditor = deleteContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                deleteEditor.putBoolean("auto_apk_del", autoDelete);
                deleteEditor.commit();
                this.activity.updateInstallDelSwitch();
                return;

            case R.id.setting_clear:
                ClearDataDialog clearDataDialog = new ClearDataDialog(this.activity.context);
                // ClearOptionsCallback receives both this listener and the dialog, the same
                // pairing used for ConfirmClickListener above.
                clearDataDialog.setListener(new ClearOptionsCallback(this, clearDataDialog));
                clearDataDialog.show();
        }
    }
}
