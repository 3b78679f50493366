/*
 * Settings screen that keeps each switch preference in AppUtils and shows its state by giving the
 * button a pressed or normal background. A click writes the negated value back and repaints that
 * button, or opens a dialog for large-file size, root-based silent install and data clearing.
 * Results from background work come back as handler messages that handleMessage turns into toasts,
 * a process restart or a stored root result. onCreate must look up every view before the update
 * methods run. The receiver it registers is unregistered in onDestroy, together with the title
 * bar's receiver.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.dialog.ClearCacheDialog;
import com.mivaro.market.dialog.ConfirmDialog;
import com.mivaro.market.dialog.LargeFileDialog;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.json.file.DataPathHelper;
import com.mivaro.market.json.file.FileDeleter;
import com.mivaro.market.model.AppInfo2;
import com.mivaro.market.model.LocalFileInfo;
import com.mivaro.market.service.MessageGetService;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.AppScanner;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for every preference read, dialog and toast; it is
     * null before onCreate runs.
     */
    Context context;
    private Button autoInstallButton;// 是否静默安装
    private Button showAppIconButton;// 是否在元素栏显示应用图标
    private Button wlanDownloadButton;// 是否WLAN下载
    private Button autoUpdateButton;// 是否自动更新软件
    private Button showNoticeButton; // 是否显示通知
    private Button flowNumButton;// 查看流量按钮
    private Button clearButton;// 清除程序数据按钮
    private Button showMessageButton;// 是否显示应用推送消息
    private TextView largeFileText;// 大文件流量提醒
    private RadioButton radioWrite1, radioWrite2, radioWrite3, radioWrite4; // 样式选择
    private TitleBar titleBar;
    private TextView storageText;// 当前存储位置
    /**
     * Not assigned in this class; handleMessage checks it for null before dismissing it on
     * MSG_CLEAR_DONE and MSG_RESTART.
     */
    LoadingDialog progressDialog;// 进度对话框
    private View linearView;

    /**
     * Codes read by handleMessage's switch; they must stay distinct from each other and from the
     * literal 9999 that the switch also handles.
     */
    private final int MSG_CLEAR_DONE = 100;// 清除程序数据结束
    private final int MSG_RESTART = 101;// 重启软件
    private final int MSG_ROOT_RESULT = 102;// ROOT授权结果
    private final int MSG_CLEAR_TOAST = 103;// 提示数据已清除

    // 在后台线程中清除数据
    static void startClearDataThread(SettingActivity activity) {
        // Each call starts a new thread that holds a reference to the given activity.
        new ClearDataThread(activity).start();
    }

    /**
     * 刷新大文件流量提醒的显示
     */
    final void refreshCacheSize() {
        // The stored size is shown as text, for example "10" becomes "10M".
        String size = AppUtils.getLargeFileSize(context);
        // Only the three listed values get the "M" suffix; any other string is shown exactly as
        // AppUtils returns it.
        if ("5".equals(size) || "10".equals(size) || "15".equals(size)) {
            largeFileText.setText(size + "M");
        } else {
            largeFileText.setText(size);
        }
    }

    private void updateAutoInstallButton() {
        boolean autoInstallState = AppUtils.isAutoInstall(context);
        if (autoInstallState) {
            // The pressed drawable marks "on" for every switch button on this screen.
            autoInstallButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
        } else {
            autoInstallButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
        }
    }

    /**
     * 自动更新开关状态
     */
    private void updateAutoUpdateButton() {
        boolean state = AppUtils.isAutoUpdate(context);
        if (state) {
            autoUpdateButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
        } else {
            autoUpdateButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
        }
    }

    /**
     * 通知显示开关状态
     */
    private void updateShowNoticeButton() {
        boolean state = AppUtils.isShowNotice(context);
        if (state) {
            showNoticeButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
        } else {
            showNoticeButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
        }
    }

    /**
     * 元素栏图标显示开关状态
     */
    private void updateShowAppIconButton() {
        boolean state = AppUtils.isShowAppIcon(context);
        if (state) {
            showAppIconButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
        } else {
            showAppIconButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
        }
    }

    /**
     * 应用推送消息开关状态
     */
    private void updateShowMessageButton() {
        // Besides repainting, this starts or stops MessageGetService, so each call from onCreate
        // or onClick re-applies the service state to match the preference.
        Intent intent = new Intent(this, MessageGetService.class);
        boolean state = AppUtils.isShowMessage(context);
        if (state) {
            showMessageButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
            startService(intent);
        } else {
            showMessageButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
            stopService(intent);
        }
    }

    private void updateWlanDownloadButton() {
        boolean autoInstallState = AppUtils.isWlanDownload(context);
        if (autoInstallState) {
            wlanDownloadButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
        } else {
            wlanDownloadButton.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
        }
    }

    /**
     * 更新radio button的状态
     */
    private void updateRadioButtons() {
        // A stored value outside 1 to 4 leaves every radio button as it is.
        int checkId = AppUtils.getSelectedStyle(context);
        if (1 == checkId) {
            radioWrite1.setChecked(true);
        } else if (2 == checkId) {
            radioWrite2.setChecked(true);
        } else if (3 == checkId) {
            radioWrite3.setChecked(true);
        } else if (4 == checkId) {
            radioWrite4.setChecked(true);
        }
    }

    /**
     * Deletes package files in the storage folder whose package name matches a scanned app with a
     * nonzero status. It returns without a message when the path is null, the folder is missing, or it
     * cannot be listed.
     */
    public final void clearCache(Context context) {
        // Same folder that onCreate shows in storageText; a null path skips all work, including
        // the toast.
        String cacheFolder = DataPathHelper.getStoragePath(context);
        ArrayList<LocalFileInfo> fileList = new ArrayList<LocalFileInfo>();
        if (cacheFolder != null) {
            File cacheFile = new File(cacheFolder);
            if (cacheFile.exists()) {
                File[] files = cacheFile.listFiles();
                if (files == null)
                    return;
                // A file whose package info throws is logged and skipped, so one bad file does not
                // stop the scan; a null result is also skipped.
                for (File file : files) {
                    try {
                        LocalFileInfo localInfo = ApkInstaller.getApkInfo(
                                (Context) this, file.getPath());
                        if (localInfo != null)
                            fileList.add(localInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<AppInfo2> apps = AppScanner
                        .scanApps(context);
                List<AppInfo2> installedList = new ArrayList<AppInfo2>();
                for (AppInfo2 info : apps) {
                    // Only apps with a nonzero status are kept for matching; apps with status 0
                    // never cause a deletion.
                    if (info.getStatus() != 0) {
                        installedList.add(info);
                    }
                }
                // Each file is compared against every installed app by package name, and a match
                // deletes that file.
                for (LocalFileInfo info : fileList) {
                    // This is a files-times-apps double loop, and the inner loop does not break
                    // after the first match.
                    for (AppInfo2 installedInfo : installedList) {
                        if (installedInfo.getPackageName().equals(info.getPackageName())) {
                            FileDeleter.delete(new File(info.getFilePath()));
                        }
                    }
                }
                // The toast goes through the handler instead of being shown here, so handleMessage
                // shows it on the handler's thread; it is sent even when nothing was deleted.
                handler.sendEmptyMessage(MSG_CLEAR_TOAST);
            }
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLEAR_DONE:
                // The "data cleared" toast appears only when a progress dialog exists.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "数据已清除!", Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_RESTART:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 重新启动程序
                String pkgName = this.getPackageName();
                PackageManager pkgManager = this.getPackageManager();
                try {
                    Intent intent = pkgManager.getLaunchIntentForPackage(pkgName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The process is killed right after the launch intent is started, so the app comes
                // back as a fresh process; the kill runs even if the start threw and was caught.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case MSG_ROOT_RESULT:
                // msg.obj must hold a Boolean; a null obj would throw when unboxed.
                boolean bAutoInstallState = (Boolean) msg.obj;
                if (bAutoInstallState) {
                    // 授权成功
                    AppUtils.setAutoInstall(context, true);
                    updateAutoInstallButton();
                } else {
                    // 授权失败
                    final ConfirmDialog customDialog = new ConfirmDialog(context);
                    customDialog.setTitleText(getString(R.string.sa_power));
                    customDialog.setMessage(getString(R.string.sa_getroot_fail));
                    customDialog.showTwoButtons();
                    customDialog.setConfirmText(getString(R.string.sa_getpower_again));
                    customDialog
                            .setOnConfirmListener(new RootRetryListener(this, customDialog));
                    customDialog.show();
                }
                break;
            case MSG_CLEAR_TOAST:
                Toast.makeText(context, "数据已清除", Toast.LENGTH_SHORT).show();
                break;
            // Message 9999 hides the tv_down_num view on this screen.
            case 9999:
                TextView textView = (TextView) this
                        .findViewById(R.id.tv_down_num);
                textView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_radio_1:
                // 样式一
                AppUtils.setSelectedStyle(context, 1);
                updateRadioButtons();
                break;
            case R.id.btn_radio_2:
                // 样式二
                AppUtils.setSelectedStyle(context, 2);
                updateRadioButtons();
                break;
            case R.id.btn_radio_3:
                // 样式三
                AppUtils.setSelectedStyle(context, 3);
                updateRadioButtons();
                break;
            case R.id.btn_radio_4:
                // 样式四
                AppUtils.setSelectedStyle(context, 4);
                updateRadioButtons();
                break;
            case R.id.setting_wlan_download:
                // WLAN下载
                AppUtils.setWlanDownload(context, !AppUtils.isWlanDownload(context));
                updateWlanDownloadButton();
                break;
            case R.id.setting_show_app_icon:
                // 应用图标显示在元素栏
                AppUtils.setShowAppIcon(context, !AppUtils.isShowAppIcon(context));
                updateShowAppIconButton();
                break;
            case R.id.setting_show_notice:
                // 显示通知
                AppUtils.setShowNotice(context, !AppUtils.isShowNotice(context));
                updateShowNoticeButton();
                break;
            case R.id.setting_show_message:
                // 应用推送消息
                AppUtils.setShowMessage(context, !AppUtils.isShowMessage(context));
                updateShowMessageButton();
                break;
            case R.id.setting_auto_update:
                // 应用自动更新
                AppUtils.setAutoUpdate(context, !AppUtils.isAutoUpdate(context));
                // The preference is read again after the write, so the broadcast action always
                // matches the new state.
                if (AppUtils.isAutoUpdate(context)) {
                    Intent intent = new Intent("action_auto_update_all_data");
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("action_auto_update_allno_data");
                    sendBroadcast(intent);
                }
                updateAutoUpdateButton();
                break;
            case R.id.setting_flow_num:
                // 查看大文件流量
                new LargeFileDialog(context, "大文件流量提醒").show();
                break;
            case R.id.setting_auto_install:// 静默安装
                // 判断是否已开启静默安装
                if (AppUtils.isAutoInstall(context)) {
                    AppUtils.setAutoInstall(context, false);
                    updateAutoInstallButton();
                } else {
                    // 如果设备是Root设备,弹出对话框请求授权
                    if (AppUtils.isRooted()) {
                        final ConfirmDialog customDialog = new ConfirmDialog(context);
                        customDialog.setTitleText(getString(R.string.sa_power));
                        customDialog.setMessage(getString(R.string.sa_getroot_msg));
                        customDialog.showTwoButtons();
                        customDialog.setConfirmText(getString(R.string.sa_getpower));
                        // The preference is not changed here; confirming hands the work to
                        // RootGrantListener with this activity and the dialog.
                        customDialog.setOnConfirmListener(new RootGrantListener(this, customDialog));
                        customDialog.show();
                    } else {// 非Root设备的提示对话框
                        final ConfirmDialog noRootdialog = new ConfirmDialog(context);
                        noRootdialog.setTitleText(getString(R.string.sa_power));
                        noRootdialog.setMessage(getString(R.string.sa_noroot));
                        // Non-rooted devices get a single back button and cannot enable silent
                        // install.
                        noRootdialog.showOneButton();
                        noRootdialog.setCancelText(getString(R.string.back));
                        noRootdialog.show();
                    }
                }
                break;
            case R.id.setting_clear:// 清除缓存数据
                final ClearCacheDialog customDialog = new ClearCacheDialog(
                        context);
                // Clearing starts only when the user confirms; the listener gets the activity and
                // dialog.
                customDialog
                        .setOnConfirmListener(new ClearConfirmListener(this,
                                customDialog));
                customDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Must be set before the update methods below, which read preferences through context.
        context = this;
        titleBar = new TitleBar(this, R.drawable.icon_setting, " 设置");
        titleBar.initLayout();
        titleBar.setBackButtonBackground(R.drawable.btn_back_bg);
        titleBar.setHandler(handler);
        titleBar.showBackButton();
        linearView = (View) findViewById(R.id.linear);
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) linearView
                .getLayoutParams();
        // The linear view's height is replaced by a scaled value derived from 90.
        linearLayout.height = AppUtils.getScaledSize(90, 1);
        // 初始化组件
        autoInstallButton = (Button) findViewById(R.id.setting_auto_install);
        showAppIconButton = (Button) findViewById(R.id.setting_show_app_icon);
        wlanDownloadButton = (Button) findViewById(R.id.setting_wlan_download);
        autoUpdateButton = (Button) findViewById(R.id.setting_auto_update);
        flowNumButton = (Button) findViewById(R.id.setting_flow_num);
        clearButton = (Button) findViewById(R.id.setting_clear);
        showNoticeButton = (Button) findViewById(R.id.setting_show_notice);
        showMessageButton = (Button) findViewById(R.id.setting_show_message);
        radioWrite1 = (RadioButton) findViewById(R.id.btn_radio_1);
        radioWrite2 = (RadioButton) findViewById(R.id.btn_radio_2);
        radioWrite3 = (RadioButton) findViewById(R.id.btn_radio_3);
        radioWrite4 = (RadioButton) findViewById(R.id.btn_radio_4);
        largeFileText = (TextView) findViewById(R.id.large_file_text);
        storageText = (TextView) findViewById(R.id.setting_storage);

        // 初始化事件监听器
        autoInstallButton.setOnClickListener(this);
        showNoticeButton.setOnClickListener(this);
        showAppIconButton.setOnClickListener(this);
        wlanDownloadButton.setOnClickListener(this);
        autoUpdateButton.setOnClickListener(this);
        flowNumButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        showMessageButton.setOnClickListener(this);
        radioWrite1.setOnClickListener(this);
        radioWrite2.setOnClickListener(this);
        radioWrite3.setOnClickListener(this);
        radioWrite4.setOnClickListener(this);
        // 显示默认的状态
        updateShowMessageButton();
        updateAutoInstallButton();
        updateShowNoticeButton();
        updateShowAppIconButton();
        updateAutoUpdateButton();
        updateWlanDownloadButton();
        updateRadioButtons();
        // 显示大文件流量提醒
        refreshCacheSize();
        // 设置存储位置
        storageText.setText(DataPathHelper.getStoragePath(this));
        // 注册广播接受器
        registerReceiver(downloadFlowReceiver, new IntentFilter("action_download_flow_change"));
    }

    /**
     * Created with the activity object itself, before onCreate registers it.
     */
    private BroadcastReceiver downloadFlowReceiver = new DownloadFlowReceiver(this);

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadFlowReceiver);
        // The title bar's receiver is unregistered here as well, so the TitleBar created in
        // onCreate must still be non-null.
        unregisterReceiver(titleBar.receiver);
        super.onDestroy();
    }

}
