/*
 * Scans external storage for local APKs, passing the service's data store to the scan, and stops
 * CheckUpdateService once the scan call returns.
 */
package com.mivaro.market.core.service;

import android.os.Environment;

import com.mivaro.market.util.CommonUtils;

final class ScanStorageRunnable implements Runnable {

    final CheckUpdateService service;

    ScanStorageRunnable(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        // 扫描sd卡
        CommonUtils.scanLocalApks(Environment.getExternalStorageDirectory(), service, service.dataStore);
        service.stopSelf();
    }

}
