package com.mivaro.market.core.service;

import static com.mivaro.market.ui.activity.Screens.install;
import static com.mivaro.market.ui.activity.Screens.onWifi;
import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadDbHelper;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.activity.management.AppUpdateActivity;
import com.mivaro.market.util.AppUpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** downloads.db is one per process, so it outlives the App of earlier tests in this JVM. */
    @Before
    public void forgetEarlierDownloads() {
        DownloadDbHelper.getInstance(app).getWritableDatabase().delete("downloads", null, null);
    }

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

    /** Installs com.example.notes 2.0 (version 8) from the server data's build of it. */
    private void installNotes8() throws Exception {
        File installed = install("com.example.notes", null, 8, "2.0", 0);
        Files.copy(new File("stubs/server/data/files/notes_8.apk").toPath(), installed.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void anUpdateOfferedAsAPatchIsDownloadedFromTheUpdateListAndAppliedToTheInstalledApk() throws Exception {
        installNotes8();
        onWifi();
        new File(App.apkDirectory).mkdirs();
        BackgroundTaskManager.init();
        new AppUpdateChecker().startUpdateCheck("com.example.notes");
        waitFor(() -> shadowOf(app).getBroadcastIntents().toString().contains("action_new_app_update"));
        // The check stored the offer, then broadcast action_new_app_update.
        List<ApkUpdateModel> offered = App.getInstance().getDownloadManager().findAllByWhere(ApkUpdateModel.class, "packageName = 'com.example.notes'");
        ApkUpdateModel update = offered.get(0);
        assertTrue(update.getDownLoadpath().endsWith("/files/notes_8-12.patch"));
        App.getHttpClient();
        long saved = DownloadManager.getSaveSize();
        AppUpdateActivity screen = open(AppUpdateActivity.class, new Intent(app, AppUpdateActivity.class));
        View button = ((ListView) screen.findViewById(R.id.common_list)).getChildAt(0).findViewById(R.id.btn_item_operation);
        TextView label = (TextView) button.findViewById(R.id.operation_text);
        assertEquals("更新", label.getText().toString());
        // The store's lock holds the transfer at its start, so the row shows the running download.
        Field store = DownloadManager.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(null)) {
            button.performClick();
            handleNextServiceIntent(2000);
            assertTrue(label.getText().toString(), label.getText().toString().matches("等待|暂停"));
        }
        Intent done = handleNextServiceIntent(5000);
        DownloadTask task = (DownloadTask) done.getSerializableExtra("DOWNLOAD_REQUEST");
        assertEquals(update.getPatchSize(), task.getTotalSize());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/notes.apk").toPath()),
                Files.readAllBytes(new File(task.getDestUrl()).toPath()));
        assertFalse(new File(task.getDestUrl() + ".patch").exists());
        assertEquals(saved + update.getApkSizeLong() - update.getPatchSize(), DownloadManager.getSaveSize());
        assertEquals(task.getDestUrl(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // The patch's removal tells the row that the rebuilt file is there for the installer.
        waitFor(() -> "安装".equals(label.getText().toString()));
        button.performClick();
        assertEquals(task.getDestUrl(), shadowOf(app).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void aPatchedApkThatFailsTheMd5CheckIsDroppedAndTheFullApkFetched() throws Exception {
        installNotes8();
        App.getHttpClient();
        File dest = new File(app.getFilesDir(), "notes_2.3.apk");
        Files.copy(new File("stubs/server/data/files/notes_8-12.patch").toPath(), dest.toPath());
        DownloadTask task = new DownloadTask("http://127.0.0.1/notes.patch", dest.getPath(), new ApkDownloadInfo("1001", "notes",
                "", "com.example.notes", "304B", 304, "2.3", 12, "http://127.0.0.1/notes.patch",
                "http://127.0.0.1/notes.apk", "0123456789abcdef0123456789abcdef", 0));
        app.startService(new Intent(app, DownloadService.class).putExtra("DOWNLOAD_REQUEST", task).putExtra("OP_STATUS", 1));
        handleNextServiceIntent(100);
        assertFalse(dest.exists());
        assertEquals("差分包合并失败,下载完整的包！", ShadowToast.getTextOfLatestToast());
        Intent full = shadowOf(app).getNextStartedService();
        assertEquals("http://127.0.0.1/notes.apk", ((DownloadTask) full.getSerializableExtra("DOWNLOAD_REQUEST")).getSrcUrl());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offWlanNothingIsTransferredBeforeWlanOrTheFlowPromptsConfirm() throws Exception {
        for (boolean wlanOnly : new boolean[]{false, true}) {
            app.getSharedPreferences("setting", 0).edit().putBoolean("download_in_wifi", wlanOnly)
                    .putLong("download_file_flow", 100).commit();
            ApkUpdateModel update = new ApkUpdateModel();
            update.setApkId(wlanOnly ? "1002" : "1003");
            update.setApkName(wlanOnly ? "tools" : "game");
            update.setPackageName("com.example." + update.getApkName());
            update.setApkSizeLong(304);
            update.setApkDownloadPath(System.getProperty("market.server") + "/files/" + update.getApkName() + ".apk");
            App.getHttpClient().downloadExternal(update);
            handleNextServiceIntent(2000);
            Thread.sleep(500);
            DownloadTask task = App.getHttpClient().findTaskByPackage(update.getPackageName());
            assertEquals(DownloadStatus.STATUS_PAUSE, task.getStatus());
            assertFalse(new File(task.getDestUrl()).exists());
            if (wlanOnly) {
                assertEquals(" 请连接无线网络(WLAN)或修改设置后再下载！", ShadowToast.getTextOfLatestToast());
                // On WLAN the paused task is started again.
                onWifi();
                App.getHttpClient().downloadExternal(update);
                handleNextServiceIntent(2000);
            } else {
                TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_msg);
                assertEquals("“game”超过了下载流量提醒值，是否继续下载？", message.getText().toString());
                ShadowDialog.getLatestDialog().findViewById(R.id.tip_confirm).performClick();
            }
            waitFor(() -> App.getHttpClient().findTaskByPackage(update.getPackageName()).getStatus() == DownloadStatus.STATUS_COMPLETE);
            assertEquals(1, handleNextServiceIntent(2000).getIntExtra("OP_STATUS", -1));
            assertTrue(new File(task.getDestUrl()).length() > 0);
        }
    }
}
