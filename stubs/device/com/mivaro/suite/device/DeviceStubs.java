/*
 * Stands in for the phone around the suite when it runs here: registers the content-provider stand-ins
 * under the phone's authorities, marks the shared storage mounted, gives StatFs, for the data
 * directory and the storage, the sizes of the host disk that holds this app's files, and puts a
 * one-SIM SMS service ("isms", which the platform's SmsManager asks for the subscription) in place.
 */
package com.mivaro.suite.device;

import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.android.internal.telephony.ISms;
import com.mivaro.suite.mainfunction.deviceinfo.StorageInfoUtil;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatFs;

public final class DeviceStubs {

    private DeviceStubs() {
    }

    public static void install() {
        Robolectric.buildContentProvider(SmsProvider.class).create("sms");
        Robolectric.buildContentProvider(CallLogProvider.class).create("call_log");
        Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts");
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            private final Binder binder = new Binder();

            @Override
            public IBinder asBinder() {
                return binder;
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File disk = RuntimeEnvironment.getApplication().getFilesDir();
        for (String path : new String[] {StorageInfoUtil.ROM_PATH, Environment.getExternalStorageDirectory().getPath()}) {
            ShadowStatFs.registerStats(path, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()),
                    blocks(disk.getUsableSpace()));
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }
}
