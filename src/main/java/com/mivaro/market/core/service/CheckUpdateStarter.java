/*
 * Clears the stored installed-apps table and refills it through CommonUtils.getInstalledApps. Only
 * after that call returns does it start a CheckUpdateRunnable on a new thread.
 */
package com.mivaro.market.core.service;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.util.CommonUtils;

final class CheckUpdateStarter implements Runnable {

    final CheckUpdateService service;

    CheckUpdateStarter(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.dataStore.deleteAll(InstalledAppInfoModel.class);
        CommonUtils.getInstalledApps(service, 1);
        new Thread(new CheckUpdateRunnable(service, service)).start();
    }

}
