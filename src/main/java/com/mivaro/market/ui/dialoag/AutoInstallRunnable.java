/*
 * Installs the APK from the root dialog's download request on a worker thread once root is
 * granted. Does nothing when the dialog received no request.
 */
package com.mivaro.market.ui.dialoag;

import com.mivaro.market.App;
import com.mivaro.market.util.InstallHelper;

final class AutoInstallRunnable implements Runnable {
    final RootRequestHandler handler;

    AutoInstallRunnable(RootRequestHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        if (this.handler.dialog.downloadRequest != null) {
            InstallHelper.getInstance();
            InstallHelper.installApk(App.getInstance(), this.handler.dialog.downloadRequest);
        }
    }
}
