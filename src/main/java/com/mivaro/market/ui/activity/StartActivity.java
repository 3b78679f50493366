/*
 * Splash screen that shows a cached start-ad image when the stored file exists, and otherwise the
 * bundled startup drawable. On channel 10008, the first launch shows a one-time mobile-data
 * prompt; on every other launch onCreate goes straight to checkDeepLink. checkDeepLink either
 * handles a QR or download link from a VIEW intent or starts an update check. initAfterStart
 * cleans up update records, starts background services and work, requests start-ad info, and posts
 * a navigation task after 3000 ms. The start-ad image is downloaded on a worker thread into a .tmp
 * file and renamed when done.
 */
package com.mivaro.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.service.BackgroundTaskManager;
import com.mivaro.market.core.service.CheckUpdateService;
import com.mivaro.market.core.service.MessageGetService;
import com.mivaro.market.core.service.SnAppService;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;
import com.mivaro.market.util.PreloadUtil;
import com.mivaro.market.util.QrCodeUtil;
import com.mivaro.market.util.SettingsStore;
import com.mivaro.market.util.SignInManager;
import com.mivaro.market.util.StatisticsUtil;
import com.mivaro.market.util.UpdateCallback;
import com.mivaro.market.util.UpdateChecker;
import com.mivaro.market.util.UpdateListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StartActivity extends FinalFragmentActivity {

    SignInManager splashAdHelper;
    Handler handler;
    Context context;
    TipDialog dialog;
    private UpdateCallback updateListener = new StartRetryListener(this);
    private ImageView splashView;
    private UpdateListener navigationListener = new StartUpdateListener(this);

    // 根据 url，判断是否存在已下载的本地图片。
    // 如果存在，返回它的 path；否则返回空字符串。
    public static String getLocalImagePath(String location) {
        // The file name is everything after the last "/". For example, ".../img/a.jpg" becomes
        // "a.jpg", and a string with no "/" is used whole.
        String fname = location.substring(location.lastIndexOf("/") + 1);

        // detect picture existence
        String dir = App.clientId;
        File file = new File(dir + File.separator + fname);
        if (file.exists() && file.isFile()) {
            // When the file is found, its path is also recorded through ApkUtils.saveStartAd
            // before it is returned.
            ApkUtils.saveStartAd(file.getAbsolutePath());
            return file.getAbsolutePath();
        }
        return "";
    }

    // check if should implicit redirect to specific activity
    final void checkDeepLink() {
        // initial startup flag
        boolean redirect = false;

        // check download command
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // check QR command
                if (QrCodeUtil.handleQrCommand(this, uri.toString()))
                    return;

                // check download link
                if ("/d.php".equals(uri.getEncodedPath()) || "/android/app/download".equals(uri.getEncodedPath())) {
                    // The result is read as [id, package]. Either value being non-blank is enough
                    // to open the detail page with auto-download turned on.
                    String idpack[] = CommonUtils.parseIdAndPack(uri.toString());
                    String id = idpack[0];
                    String pack = idpack[1];
                    if (!CommonUtils.isBlank(id) || !CommonUtils.isBlank(pack)) {
                        redirect = true;
                        new DetailIntentBuilder(context)
                                .setApkId(id).setPackageName(pack)
                                .setAutoDownload(true)
                                .build()
                                .start();
                    }
                }
            }
        }

        // check update
        if (!redirect) {
            UpdateChecker updateChecker = new UpdateChecker();
            updateChecker.disableConnectingTip();
            updateChecker.setCallback(updateListener);
            updateChecker.setUpdateListener(navigationListener);
            updateChecker.checkUpdate(this);
            // disableDialogs is called after checkUpdate has already been started.
            updateChecker.disableDialogs();
        }
    }

    static void initAfterStart(StartActivity activity) {
        int versionCode = App.getInstance().getVersionCode();
        String versionName = App.getInstance().getVersionName();
        String packageName = App.getInstance().getPackageName();
        ModelDatabase db = App.getInstance().getDownloadManager();

        // 清理已安装版本的更新记录，并刷新其余记录的当前版本名
        List<ApkUpdateModel> list = db.findAllByWhere(ApkUpdateModel.class, "packageName = '" + packageName + "'");
        if (list != null) {
            for (ApkUpdateModel model : list) {
                // Records at or below the installed version code are deleted, and newer ones get
                // the current version name. For example, with version 20 installed, a record for
                // 19 is removed and a record for 21 is updated.
                if (model.getVersionCode() <= versionCode) {
                    db.deleteByWhere(ApkUpdateModel.class,
                            "packageName = '" + packageName + "' and versionCode <= " + versionCode);
                } else {
                    model.setCurrentVersionName(versionName);
                    db.update(model, "packageName = '" + packageName + "' and versionCode = " + model.getVersionCode());
                }
            }
        }

        activity.startService(new Intent(activity.context, CheckUpdateService.class));
        activity.startService(new Intent(activity.context, SnAppService.class));
        // The message service starts only when message notifications are turned on in settings.
        if (SettingsStore.isMessageNotificationOn(activity.context)) {
            activity.startService(new Intent(activity.context, MessageGetService.class));
        }
        BackgroundTaskManager.init();
        BackgroundTaskManager.start(activity.context);
        startWorkerThread(activity);

        HttpClient2 http = App.getInstance().getDataManager();
        RequestParams params = new RequestParams();
        Log.d("PIC", "---开始获取进入应用广告信息---");
        // The start-ad query string is built from an empty RequestParams.
        http.get(App.apiBaseUrl + "startpage.php?" + params.encode(), new StartAdCallback(activity));

        StatisticsUtil.onAppStart();
        PreloadUtil.preload();
        activity.splashAdHelper = new SignInManager(activity);
        activity.splashAdHelper.refreshSignStatus();
        // Navigation away from the splash is posted to run after 3 seconds.
        activity.handler.postDelayed(new StartNavigationTask(activity), 3000L);
    }

    // 首次运行时扫描已安装的应用并保存到数据库
    final void refreshInstalledApk() {
        // The argument 2 is passed through to CommonUtils.getInstalledApps unchanged.
        CommonUtils.getInstalledApps(context, 2);
    }

    static void downloadStartAdIfMissing(StartActivity activity, String url, String localPath) {
        Log.d("PIC", "path=" + localPath);
        // A download thread is started only when no local copy was found, meaning
        // getLocalImagePath returned an empty string.
        if (TextUtils.isEmpty(localPath)) {
            Log.d("PIC", "---new DownLoadNewStartAD().execute---" + url);
            new Thread(new StartImageTask(activity, url)).start();
        }
    }

    static void startWorkerThread(StartActivity activity) {
        new Thread(new StartParamsTask(activity)).start();
    }

    // 先下载到临时文件，完成后再改名为正式文件
    static void downloadStartAd(String url) throws IOException {
        // The target path is built the same way as in getLocalImagePath, so a finished download is
        // found there on a later start.
        String path = App.clientId + File.separator + url.substring(url.lastIndexOf("/") + 1);
        String tmpPath = path + ".tmp";
        File tmpFile = new File(tmpPath);
        FileOutputStream out = null;
        BufferedInputStream in = null;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            // A non-200 status clears the saved start-ad path and returns. The finally block still
            // shuts down the client and removes any temporary file.
            if (response.getStatusLine().getStatusCode() != 200) {
                ApkUtils.saveStartAd(null);
                return;
            }
            InputStream content = response.getEntity().getContent();
            File file = new File(path);
            if (content != null) {
                out = new FileOutputStream(tmpFile);
                in = new BufferedInputStream(content);
                byte[] buffer = new byte[1024];
                int read;
                // Copies the body in 1024-byte chunks until read returns -1.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                tmpFile.renameTo(file);
                Log.d("PIC", "---enter---" + file.getAbsolutePath());
                ApkUtils.saveStartAd(file.getAbsolutePath());
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            client.getConnectionManager().shutdown();
            // After a successful rename the .tmp file is gone. After a failure, any partial .tmp
            // file is deleted here.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        splashView = new ImageView(this);
        splashView.setLayoutParams(params);
        splashView.setScaleType(ScaleType.FIT_XY);

        // The saved start-ad path is opened as a File, and the default startup image is used when
        // that file does not exist.
        File file = new File(ApkUtils.getStartAd());
        if(file.exists()){
            splashView.setImageDrawable(new BitmapDrawable(file.getAbsolutePath()));
        }else{
            splashView.setImageResource(R.drawable.bg_startup);
        }

        setContentView(splashView);

        // The handler holds the activity only through a WeakReference.
        handler = new SplashHandler(new WeakReference<StartActivity>(this));

        // 提示将使用手机流量，只提示一次
        if (ApkUtils.getChannelId(context) == 10008 && !ApkUtils.isFlowTipsShown()) {
            dialog = new TipDialog(this);
            dialog.setMessageText("应用商店将会使用您的手机流量，是否继续？");
            dialog.setConfirmText("确认");
            dialog.setCancelText("取消");

            dialog.setConfirmListener(new StartRetryClickListener(this));
            dialog.setCancelListener(new StartExitClickListener(this));
            dialog.setCanceledOnTouchOutside(false);
            // The shown flag is saved before the dialog opens, so the prompt appears only once
            // even if it is dismissed. On this branch checkDeepLink is not called from onCreate.
            ApkUtils.setFlowTipsShown();
            dialog.show();
        } else {
            checkDeepLink();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The splash finishes as soon as it is no longer visible, so Back never returns to it.
        finish();
    }

}
