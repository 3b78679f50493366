/*
 * Handles the result of the download statistics post; only failure is handled, with a long toast
 * when the device is offline.
 */
package com.mivaro.market.core.framework.download;

import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class NetworkCheckCallback extends RequestCallback<Object> {
    final DownloadManager manager;

    NetworkCheckCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Throwable t, int errorNo, String strMsg) {
        // The base failure handling runs first, before the connectivity check.
        super.onFailure(t, errorNo, strMsg);

        // Shows a toast only when the failure came with no network connection.
        if (!CommonUtils.isNetworkConnected(App.getInstance())) {
            Toast.makeText(App.getInstance(), R.string.download_no_network, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
