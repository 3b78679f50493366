package com.mivaro.market.util;

import android.os.Looper;

import com.mivaro.market.App;
import com.mivaro.market.core.model.ApkUpdateModel;

final class WifiAutoDownloadTask
    implements Runnable
{

    final ApkUpdateManager manager;

    WifiAutoDownloadTask(ApkUpdateManager apkupdatemanager)
    {
        manager = apkupdatemanager;
    }

    @Override
    public final void run()
    {
        // Prepares a looper for this thread so Handlers created during the download calls have a
        // message queue. loop() below handles what they posted, then returns, ending the thread.
        Looper.prepare();
        // Queues downloads only when auto-update is limited to Wi-Fi and Wi-Fi is connected right
        // now.
        if (SettingsStore.isAutoUpdateWifiOnly(manager.context) && CommonUtils.isWifiConnected(manager.context))
        {
            manager.getUnignoredList();
            int i = 0;
            do
            {
                if (i >= manager.unignoredList.size())
                {
                    break;
                }
                ApkUpdateModel apkupdatemodel = (ApkUpdateModel)manager.unignoredList.get(i);
                // The flag is saved to the database before queueing, so the stored row already
                // marks the download as Wi-Fi triggered when the task starts.
                apkupdatemodel.setFromWifiAutoDownload(true);
                manager.database.update(apkupdatemodel);
                App.getHttpClient().downloadExternal(apkupdatemodel);
                i++;
            } while (true);
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
