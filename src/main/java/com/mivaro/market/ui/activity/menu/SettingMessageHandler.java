/*
 * Main-thread handler that turns messages into settings-screen changes, keyed by message.what.
 * Message 100 closes the loading dialog with a data-cleared toast. Message 101 relaunches the
 * app's package and kills the current process. Message 102 carries a Boolean that either saves
 * auto-install as on or shows a failure dialog whose OK button leads back through
 * RootDialogClickListener.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.ui.dialoag.CommonDialog;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.SettingsStore;

final class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
				// The toast only appears when a loading dialog exists, so without one, message 100
				// shows nothing.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
					Toast.makeText(activity.context, "数据已清除!", Toast.LENGTH_SHORT).show();
				}
				return;

            case 101:
                if (activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();

                String packageName = activity.getPackageName();
                // launchApp receives this app's own package name, and the current process is then
                // killed by its own pid, so nothing after killProcess runs.
                AppUtils.launchApp(activity, packageName);
                Process.killProcess(Process.myPid());
                return;

            case 102:
                // message.obj must be a Boolean: null throws on unboxing, and any other type fails
                // the cast.
                if (((Boolean) message.obj).booleanValue()) {
                    SettingsStore.saveAutoInstall(activity.context, true);
                    activity.updateAutoInstallSwitch();
                } else {
                    CommonDialog commonDialog = new CommonDialog(activity.context);
                    commonDialog.setTitleText(activity.getString(R.string.sa_power));
                    commonDialog.setMessageText(activity.getString(R.string.sa_getroot_fail));
                    commonDialog.showOkOnly();
                    commonDialog.setOkText(activity.getString(R.string.sa_getpower_again));
                    // OK on the failure dialog goes through RootDialogClickListener to
                    // SettingActivity.startCleanThread.
                    commonDialog.setOkListener(new RootDialogClickListener(this, commonDialog));
                    commonDialog.show();
                }
                return;

            default:
                return;
        }
    }
}
