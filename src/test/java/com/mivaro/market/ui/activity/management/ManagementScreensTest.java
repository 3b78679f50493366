package com.mivaro.market.ui.activity.management;

import static com.mivaro.market.ui.activity.Screens.install;
import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.started;
import static com.mivaro.market.ui.activity.Screens.tapShown;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.core.service.CheckUpdateService;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.ApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ManagementScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.common_list);
    }

    @Test
    public void updatesFoundByTheCheckAreListedIgnoredAndShownOnTheIgnoredScreen() throws Exception {
        install("com.example.notes", "随手记事", 1, "1.0", 0);
        Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 1);
        waitFor(() -> App.getInstance().getDownloadManager().findAll(ApkUpdateModel.class).size() == 1);

        AppUpdateActivity updates = open(AppUpdateActivity.class, new Intent(context, AppUpdateActivity.class));
        waitFor(() -> list(updates).getChildCount() == 1);
        assertTrue(text(updates), text(updates).contains("软件升级（1）"));
        assertTrue(text(updates).contains("随手记事"));

        // The row's update notes open to show 忽略.
        tapShown(list(updates).getChildAt(0).findViewById(R.id.item_head_layout));
        tapShown(list(updates).getChildAt(0).findViewById(R.id.btn_ignore));
        assertTrue(App.getInstance().getDownloadManager().findAllByWhere(ApkUpdateModel.class, "ignore = 0").isEmpty());
        assertTrue(text(updates).contains("软件升级（0）"));

        updates.findViewById(R.id.tv_ignore_update).performClick();
        AppIgnoreUpdateActivity ignored = open(AppIgnoreUpdateActivity.class, started());
        waitFor(() -> list(ignored).getChildCount() == 1);
        assertTrue(text(ignored).contains("忽略的升级（1）"));
        assertTrue(text(ignored).contains("随手记事"));
        tapShown(list(ignored).getChildAt(0).findViewById(R.id.tv_item_operation));
        assertTrue(text(ignored).contains("忽略的升级（0）"));
        assertEquals(1, App.getInstance().getDownloadManager().findAllByWhere(ApkUpdateModel.class, "ignore = 0").size());
    }

    @Test
    public void homeTabCountsUpdatesCleansBackgroundAppsAndOpensItsEntries() throws Exception {
        ApkUpdateModel update = new ApkUpdateModel();
        update.setPackageName("com.example.go");
        App.getInstance().getDownloadManager().save(update);
        android.app.ActivityManager.RunningAppProcessInfo background = new android.app.ActivityManager.RunningAppProcessInfo();
        background.processName = "com.example.go";
        background.pkgList = new String[] {"com.example.go"};
        background.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(background));

        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        ManagementHomeActivity home = new ManagementHomeActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("1", ((android.widget.TextView) host.findViewById(R.id.item_update_count)).getText().toString());

        home.oneKeyButton.performClick();
        waitFor(() -> "com.example.go".equals(shadowOf(am).getBackgroundPackage()));

        int[] rows = {R.id.rl_app_update, R.id.rl_app_uninstall, R.id.rl_app_movement, R.id.rl_apk_management,
                R.id.rl_free_share, R.id.rl_pc_connect};
        Class<?>[] screens = {AppUpdateActivity.class, AppUninstallActivity.class, AppMovingActivity.class,
                ApkManagementActivity.class, FreeShareConfigureActivity.class, ConnectPCActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        host.findViewById(R.id.rl_more_optimization).performClick();
        assertEquals(context.getString(R.string.manage_info_share26), started().getStringExtra("packageName"));
    }

    @Test
    public void thePendingUpdateOfTheMarketItselfIsOfferedForDownloadToShare() {
        ApkUpdateModel self = new ApkUpdateModel();
        self.setPackageName(context.getPackageName());
        self.setApkName("Market");
        self.setApkId("1");
        self.setVersionCode(2);
        self.setApkDownloadPath(App.appJsonUrl + "files/notes.apk");
        App.getInstance().getDownloadManager().save(self);
        AppUpdateActivity updates = open(AppUpdateActivity.class, new Intent(context, AppUpdateActivity.class));
        assertTrue(updates.shareInfo != null && updates.findViewById(R.id.rl_update_share).isShown());
        updates.findViewById(R.id.rl_update_share).performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tip_confirm).performClick();
        assertEquals("com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity", started().getComponent().getClassName());
        assertEquals(context.getPackageName(), App.getHttpClient().findOrCreateTask(self).getApkInfo().getApkPackageName());
    }

    @Test
    public void installedAppsAreListedAndUninstallOpensTheSystemScreen() throws Exception {
        install("com.example.torch", "手电筒", 3, "3.0", 0);
        AppUninstallActivity activity = open(AppUninstallActivity.class, new Intent(context, AppUninstallActivity.class));
        waitFor(() -> activity.adapter != null && list(activity).getChildCount() > 0);
        assertTrue(text(activity), text(activity).contains("手电筒"));

        View row = list(activity).getChildAt(0);
        // The row opens to its actions; 属性 shows the app in the system settings.
        tapShown(row.findViewById(R.id.rl_item_uninstall));
        tapShown(row.findViewById(R.id.tv_app_properties));
        Intent settings = started();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.torch", settings.getDataString());
        tapShown(row.findViewById(R.id.tv_app_operation));
        Intent delete = started();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.torch", delete.getDataString());
    }

    @Test
    public void anAppUninstalledSinceTheListLoadedLeavesTheList() throws Exception {
        install("com.example.torch", "手电筒", 3, "3.0", 0);
        install("com.example.radio", "收音机", 1, "1.0", 0);
        AppUninstallActivity activity = open(AppUninstallActivity.class, new Intent(context, AppUninstallActivity.class));
        waitFor(() -> activity.adapter != null && list(activity).getChildCount() == activity.apps.size());
        int count = activity.apps.size();
        String first = activity.apps.get(0).getAppName();
        shadowOf(context.getPackageManager()).removePackage(activity.apps.get(0).getPackageName());
        activity.adapter.notifyDataSetChanged();
        waitFor(() -> list(activity).getChildCount() == count - 1);
        assertFalse(text(activity).contains(first));
    }

    @Test
    public void localApksAreScannedSelectedAndDeleted() throws Exception {
        File dir = new File(ApkUtils.getApkDirectory());
        dir.mkdirs();
        File apk = new File(dir, "market.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);

        ApkManagementActivity activity = open(ApkManagementActivity.class, new Intent(context, ApkManagementActivity.class));
        waitFor(() -> activity.apkList.size() == 1);
        activity.clearButton.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.checker_hot_area).performClick();
        activity.findViewById(R.id.checker_hot_area).performClick();
        assertFalse(activity.selectAllBox.isChecked());
        activity.findViewById(R.id.checker_hot_area).performClick();
        assertTrue(activity.selectAllBox.isChecked());
        activity.clearButton.performClick();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tip_confirm).performClick();
        assertFalse(apk.exists());
        assertTrue(activity.apkList.isEmpty());
        assertTrue(App.getInstance().getDownloadManager().findAll(LocalApkModel.class).isEmpty());
    }

    @Test
    public void appsOnTheCardAreOfferedForMovingToThePhone() throws Exception {
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        install("com.example.racing", "极速赛车", 9, "9.0", ApplicationInfo.FLAG_EXTERNAL_STORAGE);
        AppMovingActivity activity = open(AppMovingActivity.class, new Intent(context, AppMovingActivity.class));
        android.widget.ExpandableListView groups = (android.widget.ExpandableListView) activity.findViewById(R.id.home_expandableListView);
        waitFor(() -> groups.getVisibility() == View.VISIBLE);
        assertEquals("com.example.racing", activity.toPhoneApps.get(0).getPackgName());
        groups.expandGroup(1);
        waitFor(() -> text(activity).contains("极速赛车"));
    }

    @Test
    public void connectToPcShowsTheUsbState() {
        ConnectPCActivity activity = open(ConnectPCActivity.class, new Intent(context, ConnectPCActivity.class));
        assertEquals(context.getString(R.string.manage_usb_disconnected), activity.statusText.getText().toString());
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 2));
        waitFor(() -> activity.statusText.getText().toString().equals(context.getString(R.string.manage_usb_connected)));
        context.sendBroadcast(new Intent("android.hardware.usb.action.USB_DEVICE_DETACHED"));
        waitFor(() -> activity.statusText.getText().toString().equals(context.getString(R.string.manage_usb_disconnected)));
    }
}
