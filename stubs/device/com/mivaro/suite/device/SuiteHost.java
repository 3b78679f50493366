/*
 * Stands in for the phone that hosts the suite when it runs here: under Robolectric it installs the device
 * stand-ins, starts SmsService as the desktop program's host does (startService), keeps it listening on
 * 127.0.0.1:8899 for -Dsuite.minutes (default 10) while the main looper runs and the device stand-ins do the
 * system's part (DeviceStubs.follow: the services the program starts run, its text messages are sent), then stops it.
 *   mvn -B -q test -Dtest=SuiteHost [-Dsuite.minutes=N]
 */
package com.mivaro.suite.device;

import android.content.Intent;

import com.mivaro.suite.service.SmsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SuiteHost {

    @Test
    public void serve() throws Exception {
        DeviceStubs.install();
        ServiceController<SmsService> service = Robolectric.buildService(SmsService.class,
                new Intent(RuntimeEnvironment.getApplication(), SmsService.class)).create().startCommand(0, 1);
        System.out.println("SmsService listens on 127.0.0.1:8899; drive it with"
                + " java stubs/desktop/com/mivaro/suite/desktop/DesktopClient.java NAME CODE [VALUE]...");
        long end = System.currentTimeMillis() + Long.getLong("suite.minutes", 10) * 60000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(500);
            DeviceStubs.follow();
        }
        service.destroy();
    }
}
