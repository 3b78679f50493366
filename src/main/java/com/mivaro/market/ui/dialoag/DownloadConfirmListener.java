/*
 * Handles the confirm button of the APK download prompt. It closes the prompt, then registers a
 * result receiver for the "onSuccess" broadcast action on the owning share dialog. Finally it asks
 * the app's HTTP client to download the shared APK model.
 */
package com.mivaro.market.ui.dialoag;

import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import com.mivaro.market.App;

final class DownloadConfirmListener implements View.OnClickListener {
    final ShareDialog dialog;
    final TipDialog   tipDialog;

    DownloadConfirmListener(ShareDialog dialog, TipDialog tipDialog) {
        this.dialog = dialog;
        this.tipDialog = tipDialog;
    }

    @Override
    public final void onClick(View view) {
        Log.i("DialogShare", "------------->TipDialog--show");
        this.tipDialog.dismiss();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onSuccess");
        // The receiver is kept on the dialog so that ShareDialog.dismiss can unregister it. It is
        // registered before the download starts so that a completion broadcast cannot arrive while
        // no receiver exists.
        dialog.receiver = new ShareResultReceiver(dialog, (byte) 0);
        dialog.context.registerReceiver(dialog.receiver, intentFilter);
        App.getHttpClient().downloadExternal(dialog.apkShare.getApkmodel());
    }

}
