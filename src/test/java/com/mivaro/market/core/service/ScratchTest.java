package com.mivaro.market.core.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.mivaro.market.App;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.core.broadcast.BootStartReciver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    Application app = RuntimeEnvironment.getApplication();

    void dump() {
        ShadowLooper.idleMainLooper();
        for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("B " + b);
        Intent i; while ((i = shadowOf(app).getNextStartedService()) != null) System.out.println("S " + i + " " + i.getExtras());
        while ((i = shadowOf(app).getNextStartedActivity()) != null) System.out.println("A " + i);
        System.out.println("NOTIF " + shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications());
        System.out.println("ALARMS " + shadowOf((AlarmManager) app.getSystemService("alarm")).getScheduledAlarms().size());
    }

    PackageInfo install(String pkg, int vc) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg; p.versionCode = vc; p.versionName = "2.0";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        java.io.File f = new java.io.File(app.getFilesDir(), pkg + ".apk");
        try { java.nio.file.Files.write(f.toPath(), new byte[]{1,2,3}); } catch (Exception e) { throw new RuntimeException(e); }
        p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = f.getPath();
        p.applicationInfo.name = "Notes";
        shadowOf(app.getPackageManager()).installPackage(p);
        return p;
    }

    @Test
    public void pkg() throws Exception {
        ApkUpdateModel u = new ApkUpdateModel();
        u.setApkId("1001"); u.setPackageName("com.example.notes"); u.setVersionCode(12);
        App.getInstance().getDownloadManager().save(u);
        install("com.example.notes", 10);
        app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.notes")));
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        System.out.println("ROWS " + App.getInstance().getDownloadManager().findAll(InstalledAppInfoModel.class) + " upd " + App.getInstance().getDownloadManager().findAll(ApkUpdateModel.class));
        dump();
    }

    @Test
    public void checkUpdate() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        install("com.example.notes", 10);
        Robolectric.buildService(CheckUpdateService.class, new Intent(app, CheckUpdateService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        System.out.println("PKGS " + app.getPackageManager().getInstalledPackages(0) + App.getInstance().getDownloadManager().findAll(InstalledAppInfoModel.class)+ com.mivaro.market.util.CommonUtils.getInstalledApps(app, -1));
        String rep = com.mivaro.market.util.ApkUtils.buildUpdateReport(app); System.out.println("REP " + new String(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(rep))).readAllBytes()));
        dump();
    }

    @Test
    public void boot() throws Exception {
        new BootStartReciver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        dump();
    }

    @Test
    public void message() throws Exception {
        Robolectric.buildService(MessageGetService.class, new Intent(app, MessageGetService.class)).create().startCommand(0, 1);
        Robolectric.buildService(MessageGetService.class, new Intent(app, MessageGetService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        dump();
    }
}
