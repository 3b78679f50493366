package com.mivaro.market.core.broadcast;

import static com.mivaro.market.ui.activity.Screens.install;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadDbHelper;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.core.service.BackgroundTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int count(String action) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            n += action.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void anInstalledAppIsRecordedItsUpdateRowsGoAndANoticeOpensIt() throws Exception {
        String pkg = "com.example.notes";
        ModelDatabase db = App.getInstance().getDownloadManager();
        // The receiver keeps the database of the App that first loaded it; earlier tests had their own App.
        ReflectionHelpers.setStaticField(PackageReceiver.class, "database", db);
        ApkUpdateModel update = new ApkUpdateModel();
        update.setApkId("1001");
        update.setPackageName(pkg);
        update.setVersionCode(12);
        db.save(update);
        DownloadDbHelper.getInstance(app).getWritableDatabase().insert("downloads", null, new DownloadTask("src", "dest",
                new ApkDownloadInfo("1001", "notes", "", pkg, "1KB", 304, "2.3", 12, "src", "src", "", 0)).toContentValues());
        Files.write(install(pkg, null, 12, "2.3", 0).toPath(), new byte[304]);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        ShadowLooper.idleMainLooper();
        List<InstalledAppInfoModel> rows = db.findAllByWhere(InstalledAppInfoModel.class, "packageName = '" + pkg + "'");
        assertEquals(1, rows.size());
        assertEquals(12, rows.get(0).getVersionCode());
        assertEquals(304, rows.get(0).getAppSize());
        assertTrue(db.findAll(ApkUpdateModel.class).isEmpty());
        NotificationManager notifications = (NotificationManager) app.getSystemService("notification");
        assertNotNull(shadowOf(notifications).getNotification(4097));
        assertEquals(pkg, shadowOf(shadowOf(notifications).getNotification(4097).contentIntent).getSavedIntent().getComponent().getPackageName());
        assertEquals(1, count("action_installed_app_change"));

        shadowOf(app.getPackageManager()).removePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        ShadowLooper.idleMainLooper();
        assertTrue(db.findAllByWhere(InstalledAppInfoModel.class, "packageName = '" + pkg + "'").isEmpty());
    }

    @Test
    public void aDeletedApkFileInTheWatchedDirectoryIsBroadcast() throws Exception {
        File apk = new File(App.apkDirectory, "a.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        BackgroundTaskManager.init();
        try {
            Files.write(new File(App.apkDirectory, "b.apk").toPath(), new byte[]{1});
            assertTrue(apk.delete());
            waitFor(() -> count("action_apk_file_delete") > 0);
            Thread.sleep(200);
            assertEquals(1, count("action_apk_file_delete"));
        } finally {
            App.getInstance().getApkFileObserver().stopWatching();
        }
    }
}
