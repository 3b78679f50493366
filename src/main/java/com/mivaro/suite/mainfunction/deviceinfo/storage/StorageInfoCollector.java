/*
 * Builds one StorageInfo snapshot. It asks StorageInfoUtil for total, available and used space of
 * the ROM path and of each mounted volume, then copies the battery fields. On API 14 and above,
 * NewStorageInfoProvider supplies the volume map; otherwise LegacyStorageInfoProvider does. Only
 * the map keys "internal" and "external" are read, and any other volumes are ignored.
 */
package com.mivaro.suite.mainfunction.deviceinfo.storage;

import android.content.Context;
import android.os.Build;

import com.mivaro.suite.mainfunction.deviceinfo.BatteryReceiver;
import com.mivaro.suite.mainfunction.deviceinfo.LegacyStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.NewStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.StorageVolumeInfo;
import com.mivaro.suite.mainfunction.deviceinfo.StorageInfoUtil;

import java.util.HashMap;

public final class StorageInfoCollector {
    private Context context;

    public StorageInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Collects ROM, SD card and battery information.
     */
    public final StorageInfo collect() {
    	StorageInfo storageInfo = new StorageInfo();
        //ROM
        StorageInfoUtil util = new StorageInfoUtil(context);
        storageInfo.setTotalROM(util.getTotal(StorageInfoUtil.ROM_PATH));
        storageInfo.setAvailableROM(util.getAvailable(StorageInfoUtil.ROM_PATH));
        storageInfo.setUsedROM(util.getUsed(StorageInfoUtil.ROM_PATH));
        // sd卡信息
        HashMap<String, StorageVolumeInfo> all = (Build.VERSION.SDK_INT >= 14 ?
                               new NewStorageInfoProvider(context) : new LegacyStorageInfoProvider()).getVolumes();

        // Getting a key that is not in the map returns null, so a device without this volume skips
        // the block and leaves the SD card fields null.
        StorageVolumeInfo internal = all.get("internal");
        if (internal != null && internal.isMounted()) {
            String path = internal.getPath();

            storageInfo.setTotalSDCardMemory(util.getTotal(path));
            storageInfo.setAvailableSDCardMemory(util.getAvailable(path));
            storageInfo.setUsedSDCardMemory(util.getUsed(path));
        }

        StorageVolumeInfo external = all.get("external");
        // Both null and unmounted cases are skipped, so StorageInfoUtil is never asked about an
        // unavailable path.
        if (external != null && external.isMounted()) {
            String path = external.getPath();

            storageInfo.setTotalSDCard2Memory(util.getTotal(path));
            storageInfo.setAvailableSDCard2Memory(util.getAvailable(path));
            storageInfo.setUsedSDCard2Memory(util.getUsed(path));
        }
      //电池信息
        storageInfo.setBatteryLevel(BatteryReceiver.batteryLevel);
        // Battery values are read from static fields at this moment; collect does not register a
        // receiver or wait for a broadcast.
        storageInfo.setBatteryStatus(BatteryReceiver.batteryStatus);
        return storageInfo;
    }
}
