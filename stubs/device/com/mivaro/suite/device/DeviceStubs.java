/*
 * Stands in for the phone around the suite when it runs here: registers the content-provider stand-ins
 * under the phone's authorities, marks the shared storage mounted, gives StatFs, for the data
 * directory and the storage, the sizes of the host disk that holds this app's files, and puts a
 * one-SIM SMS service ("isms", which the platform's SmsManager asks for the subscription) in place,
 * and keeps the device log (android.util.Log) in /tmp/mivaro-device-<pid>.log, which stubs/device/bin/logcat
 * prints.
 */
package com.mivaro.suite.device;

import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.android.internal.telephony.ISms;
import com.mivaro.suite.mainfunction.deviceinfo.StorageInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatFs;

public final class DeviceStubs {

    private DeviceStubs() {
    }

    public static void install() throws IOException {
        if (ShadowLog.stream == null) {
            File log = new File("/tmp/mivaro-device-" + ProcessHandle.current().pid() + ".log");
            log.deleteOnExit();
            ShadowLog.stream = new PrintStream(new FileOutputStream(log, true), true);
        }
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
