/*
 * Holds the model and install position of an action deferred by the login prompt, which
 * DownloadManager.resumePending replays.
 */
package com.mivaro.market.core.framework.download;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.InstallPosition;

public final class PendingRequest {
    BaseApkModel model;
    InstallPosition action;
    final DownloadManager manager;

    public PendingRequest(DownloadManager manager, BaseApkModel model,
                          InstallPosition action) {
        this.manager = manager;
        this.model = model;
        this.action = action;
    }
}
