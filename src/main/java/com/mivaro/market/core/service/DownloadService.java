/*
 * Handles download intents one at a time on the IntentService worker thread, picking the action
 * from the OP_STATUS extra: 0 starts a request, 3 and 4 pause and prompt, and 1 handles a finished
 * file. Finished or already present files go to handleDownloadRequest, which either asks about
 * root install or runs the installer. A download whose source ends in .patch is rebuilt into a
 * full APK from the installed one and checked by MD5. Toasts and dialogs are posted as message
 * codes to DownloadServiceHandler and shown by handleServiceMessage.
 */
package com.mivaro.market.core.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.bsdiff.BsdiffBusiness;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.dialoag.QueryRootRequestDialog;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.FileUtils;
import com.mivaro.market.util.SettingsStore;

import java.io.File;
import java.io.IOException;

/**
 * 从服务器上下载文件
 */
public class DownloadService extends IntentService {
    private final String TAG = getClass().getSimpleName();

    private DownloadServiceHandler handler;

    private DownloadManager downloadManager;

    /**
     * 手机root时，启动对话框界面
     *
     * @param dwRequest 下载信息
     */
    private void handleDownloadRequest(DownloadTask dwRequest) {
        // The root prompt opens only when the app info exists, the download is neither a WLAN auto
        // download nor an auto upgrade, the user was never asked before, auto install is off and
        // an su binary is present.
        ApkDownloadInfo apkInfo = dwRequest.getApkInfo();
        if (apkInfo != null
                && !apkInfo.isFromWifiAutoDownload()
                && !this.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("ever_query_root", false)
                && !SettingsStore.isAutoInstall(App.getInstance())
                && SettingsStore.hasSuBinary()
                && !dwRequest.isAutoUpgrade()) {
            Intent intent = new Intent(this, QueryRootRequestDialog.class);
            intent.putExtra("download_request", dwRequest);
            // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {
            // The installer runs inline on this thread, except for the package whose name
            // QueryRootRequestDialog holds in its static field; a null apkInfo still goes to the
            // installer.
            if (apkInfo == null
                    || !QueryRootRequestDialog.apkPackageName
                    .equals(apkInfo.getApkPackageName())) {

                new ApkInstallRunnable(this, dwRequest).run();

            }
        }
    }

    /**
     * 处理合并失败、流量限制及仅WLAN下载的提示消息
     */
    static void handleServiceMessage(DownloadService service, Message msg) {
        // Code 1 is posted after a failed patch merge, 3 when the download is over the flow limit,
        // and 4 when WLAN-only download is set and WLAN is off.
        if (msg.what == 1) {
            Toast.makeText(service, "差分包合并失败,下载完整的包！",
                    Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            DownloadTask dwRequest = (DownloadTask) msg.obj;
            TipDialog dialog = new TipDialog(service);
            dialog.setMessageText(service.getString(R.string.limit_flow,
                    dwRequest.getApkInfo().getApkName()));
            // TYPE_SYSTEM_ALERT lets the dialog appear from a service, which has no activity
            // window.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            new DownloadDialogCallback(service, dwRequest, dialog).bindButtons();
            dialog.setOnDismissListener(new DownloadDialogDismissListener(service));
            dialog.show();
        } else if (msg.what == 4) {
            Toast.makeText(service,
                    " 请连接无线网络(WLAN)或修改设置后再下载！",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查增量文件是否准确,并调用增量更新SO库
     * 
     * @param dwRequest
     *            下载Apk信息对象
     * @return true更新成功 false更新失败
     */
    private static boolean applyPatch(DownloadTask dwRequest) {
        // The downloaded file at destUrl holds the patch. It is copied to destUrl plus .patch, so
        // /sd/a.apk becomes /sd/a.apk.patch, and the original is removed. bsdiff then writes the
        // new APK back to destUrl from the installed APK at publicSourceDir.
        boolean applySuccess = false;
        ApkDownloadInfo apkInfo = dwRequest.getApkInfo();
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            // Throws NameNotFoundException when the package is not installed, which ends the
            // method with false.
            PackageInfo pInfo = pm.getPackageInfo(apkInfo.getApkPackageName(),
                    0);
            ApplicationInfo oldInfo = pInfo.applicationInfo;
            File oldFile = new File(oldInfo.publicSourceDir);
            String patchFilePath = dwRequest.getDestUrl() + ".patch";
            String newFilePath = dwRequest.getDestUrl();
            FileUtils.copyFile(dwRequest.getDestUrl(), patchFilePath);
            FileUtils.deleteFile(new File(dwRequest.getDestUrl()));
            BsdiffBusiness udpateBusiness = new BsdiffBusiness();
            udpateBusiness.applyPatchToOldApk(oldFile.getAbsolutePath(),
                    newFilePath, patchFilePath);
            FileUtils.deleteFile(new File(patchFilePath));
            // A result whose MD5 differs from the expected one is deleted, so no bad APK stays at
            // destUrl.
            String md5 = ApkUtils.getFileMd5(dwRequest.getDestUrl());
            if (md5.equals(apkInfo.getApkMD5())) {
                applySuccess = true;
            } else {
                FileUtils.deleteFile(new File(dwRequest.getDestUrl()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applySuccess;
    }

    public DownloadService() {
        super("downloadservice");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // App.getHttpClient() supplies the DownloadManager used for enqueue, hold, delete and
        // restart.
        downloadManager = App.getHttpClient();
        handler = new DownloadServiceHandler(DownloadService.this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String path = null;
        DownloadTask dwRequest = (DownloadTask) intent
                .getSerializableExtra("DOWNLOAD_REQUEST");
        ApkDownloadInfo apkInfo = null;
        FileExistState existState = null;
        if (dwRequest != null) {
            apkInfo = dwRequest.getApkInfo();
        }

        int operation = intent.getIntExtra("OP_STATUS", 0);

        switch (operation) {
        case 0:
            if (apkInfo != null) {
                int apkVersionCode = apkInfo.getApkVersionCode();
                path = dwRequest.getDestUrl();
                // existState stays null when there is no apkInfo, so such a request never counts
                // as already downloaded.
                existState = ApkUtils.checkApkFileStatus(path, apkVersionCode,
                        DownloadService.this);
            }

            if (FileExistState.EXISTFILE_LATEST.equals(existState)) {
                // A file that is already the right version goes to install without being
                // downloaded again.
                handleDownloadRequest(dwRequest);
            } else {
                // 非WLAN网络：设置了仅WLAN下载时暂停并提示(4)，超过流量提醒值时暂停并询问(3)，确认后才开始
                int hold = 0;
                // On WLAN, or with no apkInfo, hold stays 0 and the request is queued directly.
                if (apkInfo != null && !CommonUtils.isWifiConnected(this)) {
                    long flow = SettingsStore.getDownloadFlow(this);
                    if (SettingsStore.isDownloadInWifiOnly(this)) {
                        hold = 4;
                    } else if (flow > 0 && apkInfo.isInitial() && apkInfo.getApkSizelong() > flow) {
                        hold = 3;
                    }
                }
                if (hold == 0) {
                    downloadManager.enqueue(dwRequest);
                } else {
                    // The request is held rather than queued, and the hold code doubles as the
                    // message code the handler turns into the prompt.
                    downloadManager.hold(dwRequest);
                    handler.sendMessage(handler.obtainMessage(hold, dwRequest));
                }
            }
            break;

        case 3:
            App.getHttpClient().pause(dwRequest.getApkInfo());
            handler.sendMessage(handler.obtainMessage(3,
                    dwRequest));
            break;

        case 4:
            App.getHttpClient().pause(dwRequest.getApkInfo());
            handler.sendMessage(handler.obtainMessage(4,
                    dwRequest));
            break;

        case 1: // 下载完成后的操作
            // Only patch downloads need merging; full APKs go straight to the install path.
            if(dwRequest.getSrcUrl().endsWith(".patch")){
                if (applyPatch(dwRequest)) {
                    // Saved bytes grow by the full APK size minus the downloaded patch size; a 20
                    // MB APK fetched as a 3 MB patch adds 17 MB.
                    downloadManager.setSaveSize(downloadManager.getSaveSize()
                            + dwRequest.getApkInfo().getApkSizelong()
                            - dwRequest.getTotalSize());
                    Log.e(TAG, "save size" + downloadManager.getSaveSize());
                    handleDownloadRequest(dwRequest);
                } else {
                    // On merge failure the user is told, the task record is deleted and the same
                    // APK is downloaded again through startDownload.
                    handler.sendEmptyMessage(1);
                    downloadManager.delete(dwRequest);
                    downloadManager.startDownload(dwRequest.getApkInfo(), true);
                }
            }else{
            handleDownloadRequest(dwRequest);
            }
            break;

        default:
            break;
        }

    }

}
