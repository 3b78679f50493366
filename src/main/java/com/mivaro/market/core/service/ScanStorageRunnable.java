package com.mivaro.market.core.service;

import android.os.Environment;

import com.mivaro.market.util.AppUtils2;

final class ScanStorageRunnable implements Runnable {

    final CheckUpdateService service;

    ScanStorageRunnable(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        // 扫描sd卡
        AppUtils2.scanLocalApks(Environment.getExternalStorageDirectory(), service, service.dataStore);
        service.stopSelf();
    }

}
