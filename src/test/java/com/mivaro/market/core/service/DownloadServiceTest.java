package com.mivaro.market.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.mivaro.market.R;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.ApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Diff;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent the code sent to DownloadService, handled the way the IntentService does. */
    private Intent handleNextServiceIntent(int waitMillis) throws Exception {
        Intent intent = null;
        for (int i = 0; i < waitMillis / 20 && intent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
        return intent;
    }

    @Test
    public void anUpdateIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        ApkUpdateModel update = new ApkUpdateModel();
        update.setApkId("1001");
        update.setApkName("notes");
        update.setPackageName("com.example.notes");
        update.setVersionCode(12);
        update.setVersionName("2.3");
        update.setApkDownloadPath(System.getProperty("market.server") + "/files/notes.apk");
        App.getHttpClient().downloadExternal(update);

        assertEquals(0, handleNextServiceIntent(2000).getIntExtra("OP_STATUS", -1));
        Intent done = handleNextServiceIntent(5000);
        assertEquals(1, done.getIntExtra("OP_STATUS", -1));
        DownloadTask task = (DownloadTask) done.getSerializableExtra("DOWNLOAD_REQUEST");
        assertEquals(DownloadStatus.STATUS_COMPLETE, task.getStatus());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/notes.apk").toPath()),
                Files.readAllBytes(new File(task.getDestUrl()).toPath()));
        assertTrue(App.getHttpClient().queryCompleted().contains(task));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(task.getDestUrl(), install.getData().getPath());
    }

    @Test
    public void aDownloadedPatchIsAppliedToTheInstalledApkOrTheFullApkIsFetched() throws Exception {
        byte[] old = new byte[4000];
        byte[] newer = new byte[4200];
        for (int i = 0; i < newer.length; i++) {
            newer[i] = (byte) (i % 251);
            if (i < old.length) {
                old[i] = (byte) (i % 7 == 0 ? 0 : i % 251);
            }
        }
        File installed = new File(app.getFilesDir(), "installed.apk");
        Files.write(installed.toPath(), old);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = installed.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(old, newer, patch);
        File md5Of = new File(app.getFilesDir(), "newer.apk");
        Files.write(md5Of.toPath(), newer);
        App.getHttpClient();

        for (String md5 : new String[]{ApkUtils.getFileMd5(md5Of.getPath()), "0123456789abcdef0123456789abcdef"}) {
            File dest = new File(app.getFilesDir(), "notes_2.3.apk");
            Files.write(dest.toPath(), patch.toByteArray());
            DownloadTask task = new DownloadTask("http://127.0.0.1/notes.patch", dest.getPath(), new ApkDownloadInfo("1001", "notes",
                    "", "com.example.notes", "4KB", newer.length, "2.3", 12, "http://127.0.0.1/notes.patch",
                    "http://127.0.0.1/notes.apk", md5, 0));
            long saved = DownloadManager.getSaveSize();
            app.startService(new Intent(app, DownloadService.class).putExtra("DOWNLOAD_REQUEST", task).putExtra("OP_STATUS", 1));
            handleNextServiceIntent(100);
            if (md5.startsWith("0123")) {
                // The patched file does not match: it is dropped and the full APK is downloaded.
                assertFalse(dest.exists());
                assertEquals("差分包合并失败,下载完整的包！", ShadowToast.getTextOfLatestToast());
                Intent full = shadowOf(app).getNextStartedService();
                assertEquals("http://127.0.0.1/notes.apk",
                        ((DownloadTask) full.getSerializableExtra("DOWNLOAD_REQUEST")).getSrcUrl());
            } else {
                assertArrayEquals(newer, Files.readAllBytes(dest.toPath()));
                assertFalse(new File(dest.getPath() + ".patch").exists());
                assertEquals(saved + newer.length, DownloadManager.getSaveSize());
                assertTrue(shadowOf(app).getNextStartedActivity().getData().getPath().endsWith("notes_2.3.apk"));
            }
        }
    }

    @Test
    public void offWlanTheWlanOnlySettingPausesWithAToastAndABigDownloadAsksFirst() throws Exception {
        for (boolean wlanOnly : new boolean[]{true, false}) {
            app.getSharedPreferences("setting", 0).edit().putBoolean("download_in_wifi", wlanOnly)
                    .putLong("download_file_flow", 100).commit();
            ApkUpdateModel update = new ApkUpdateModel();
            update.setApkId(wlanOnly ? "1002" : "1003");
            update.setApkName(wlanOnly ? "tools" : "game");
            update.setPackageName("com.example." + update.getApkName());
            update.setApkSizeLong(304);
            update.setApkDownloadPath(System.getProperty("market.server") + "/files/missing.apk");
            App.getHttpClient().downloadExternal(update);
            handleNextServiceIntent(2000);
            assertEquals(wlanOnly ? 4 : 3, handleNextServiceIntent(100).getIntExtra("OP_STATUS", -1));
            if (wlanOnly) {
                assertEquals(" 请连接无线网络(WLAN)或修改设置后再下载！", ShadowToast.getTextOfLatestToast());
            } else {
                TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_msg);
                assertEquals("“game”超过了下载流量提醒值，是否继续下载？", message.getText().toString());
            }
        }
    }
}
