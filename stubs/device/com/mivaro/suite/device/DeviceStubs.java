/*
 * Stands in for the phone around the suite when it runs here: registers the content-provider stand-ins
 * under the phone's authorities, mounts the shared storage at a phone's path (/storage/emulated/<pid>, a
 * link to Robolectric's storage folder; MediaStore tells the media volume from that path), gives StatFs, for
 * the data directory and the storage, the sizes of the host disk that holds this app's files, puts a
 * one-SIM SMS service ("isms", which the platform's SmsManager asks for the subscription) in place, holds
 * the sticky battery broadcast (a phone charging over USB), and keeps the device log (android.util.Log) in
 * /tmp/mivaro-device-<pid>.log, which stubs/device/bin/logcat prints. follow() does the system's part for
 * what the program asks: it starts the services the program starts and reports its text messages sent.
 */
package com.mivaro.suite.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.mivaro.suite.mainfunction.deviceinfo.StorageInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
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
        Path storage = Paths.get("/storage/emulated/" + ProcessHandle.current().pid());
        Files.createDirectories(storage.getParent());
        Files.deleteIfExists(storage);
        Files.createSymbolicLink(storage, Environment.getExternalStorageDirectory().toPath());
        storage.toFile().deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        File disk = RuntimeEnvironment.getApplication().getFilesDir();
        for (String path : new String[] {StorageInfoUtil.ROM_PATH, Environment.getExternalStorageDirectory().getPath()}) {
            ShadowStatFs.registerStats(path, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()),
                    blocks(disk.getUsableSpace()));
        }
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** Runs the main looper; starts each service the program started, and reports each text message it sent as sent. */
    public static void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
                    started).create().startCommand(0, 1);
        }
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextMultipartParams sent = radio.getLastSentMultipartTextMessageParams();
        if (sent != null) {
            radio.clearLastSentMultipartTextMessageParams();
            for (PendingIntent intent : sent.getSentIntents()) {
                if (intent != null) {
                    intent.send(app, Activity.RESULT_OK, null);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }
}
