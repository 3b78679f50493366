package com.mivaro.market.ui.dialoag;

import com.mivaro.market.util.InstallHelper;

/**
 * Asks su for root off the UI thread (it blocks until answered) and posts the answer to the
 * dialog's handler as message 4097 with a Boolean.
 */
final class RootRequestThread extends Thread {
    final QueryRootRequestDialog dialog;

    RootRequestThread(QueryRootRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        boolean granted = InstallHelper.hasRootAccess(dialog.context);
        dialog.handler.obtainMessage(4097, Boolean.valueOf(granted)).sendToTarget();
    }
}
