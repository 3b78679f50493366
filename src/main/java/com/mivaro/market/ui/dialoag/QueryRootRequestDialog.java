/*
 * Activity shown as a dialog that asks the user to grant root access for automatic installs.
 * onCreate reads an optional serialized DownloadTask from the "download_request" extra and records
 * its package name in the static apkPackageName. It also sizes the dialog to the screen and sets
 * "ever_query_root" in the CONFIG preferences. The confirm and cancel listeners, the thread
 * started by requestRoot and RootRequestHandler all share this activity's package-visible fields.
 * The handler finishes the activity or updates its title and button once a result message arrives.
 */
package com.mivaro.market.ui.dialoag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadTask;

public class QueryRootRequestDialog extends Activity {
    /**
     * Static, so it is visible beyond the instance; onDestroy resets it to empty, and it stays
     * empty when no request or APK info arrives.
     */
    public static String apkPackageName = "";
    Context        context;
    TextView       titleView;
    Button         confirmButton;
    DownloadTask   downloadRequest;

    private TextView   messageView;
    private Button     cancelButton;
    private ViewGroup  rootLayout;
    /**
     * Fixed defaults; only the message is replaced in onCreate, by the query_root_msg string
     * resource.
     */
    private String     titleText   = "获取权限";
    private String     messageText = "";
    private String     confirmText = "获取权限";
    private String     cancelText  = "取消";

    View.OnClickListener cancelListener = new RootCancelListener(this);

    View.OnClickListener confirmListener = new RootConfirmListener(this);

    @SuppressLint("HandlerLeak")
    Handler              handler        = new RootRequestHandler(this);

    // starts the thread that requests root access
    static void requestRoot(QueryRootRequestDialog dialog) {
        new RootRequestThread(dialog).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        context = this;
        // The dialog is 80% of the screen width, with a message minimum height of 15% of the
        // screen height; a 1080 x 1920 screen gives 864 and 288 pixels.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.15);
        titleView = (TextView) findViewById(R.id.tip_title);
        messageView = (TextView) findViewById(R.id.tip_msg);
        confirmButton = (Button) findViewById(R.id.tip_confirm);
        cancelButton = (Button) findViewById(R.id.tip_cancle);
        rootLayout = (ViewGroup) findViewById(R.id.tip_root);
        messageText = context.getResources().getString(R.string.query_root_msg);
        // get bundle
        downloadRequest = (DownloadTask)getIntent().getSerializableExtra("download_request");
        // Without the extra, the dialog still works, but AutoInstallRunnable later finds no
        // request and installs nothing.
        if(downloadRequest != null){
            ApkDownloadInfo downloadInfo = downloadRequest.getApkInfo();
            if(downloadInfo != null){
                apkPackageName = downloadInfo.getApkPackageName();
            }
        }
        // set text
        titleView.setText(titleText);
        messageView.setText(messageText);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        // init listener
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
        // specify dialog width
        rootLayout.getLayoutParams().width = width;
        messageView.setMinimumHeight(height);
        //修改sharedpreferences
        SharedPreferences sharedPreferences = this.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written on every creation, before the user answers, so the flag is set once the dialog
        // has been shown at all; commit writes synchronously.
        editor.putBoolean("ever_query_root", true);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        apkPackageName = "";
        super.onDestroy();
    }

}
