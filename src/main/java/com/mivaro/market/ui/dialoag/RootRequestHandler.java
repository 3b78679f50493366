/*
 * Handles the root request result on the main thread. Message 4097 carries a Boolean: true turns
 * auto-install on, shows a toast, finishes the dialog and starts the install on a new thread.
 * False retitles the dialog and relabels confirm for another attempt.
 */
package com.mivaro.market.ui.dialoag;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.market.util.SettingsStore;

final class RootRequestHandler extends Handler {
    final QueryRootRequestDialog dialog;

    RootRequestHandler(QueryRootRequestDialog dialog) {
        this.dialog = dialog;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4097:
                Boolean bool = (Boolean) message.obj;
                if (bool.booleanValue()) {
                    SettingsStore.saveAutoInstall(this.dialog.context, true);
                    Toast.makeText(this.dialog.context, "自动安装已开启", Toast.LENGTH_LONG).show();
                    this.dialog.finish();
                    new Thread(new AutoInstallRunnable(this)).start();
                    break;
                }
                this.dialog.titleView.setText("获取root权限失败");
                this.dialog.confirmButton.setText("重新获取");
                break;
        }
        // Runs for any message, so confirm becomes clickable again after either outcome.
        this.dialog.confirmButton.setClickable(true);
        super.handleMessage(message);
    }
}
