package com.mivaro.market.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.BookStoreLocationOldBean;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LogUtil;

public class EbookOldActivity extends FragmentActivity implements TopBarCallBack {
    static final String TAG = EbookOldActivity.class.getSimpleName();
    Context context;
    View.OnClickListener clickListener = new EbookDialogClickListener(this);
    TipDialog dialog;
    String reloadUrl = null;
    private boolean landscapeEnabled = false;
    private String url;
    private ProgressWebView webView;
    private String titleName;

    static String buildShareText(String bookName) {
        return "我正在书海客户端阅读《" + bookName
                + "》。一本好书，一次心的旅行~ http://reader.example/web/dl-client.htm";
    }

    static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.au_share));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_choose_application)));
    }

    // 仅当阅读客户端已安装且版本足够新时才打开它
    static void openInReaderApp(EbookOldActivity activity, BookStoreLocationOldBean bean) {
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo("com.mivaro.mobile.subook", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null && packageInfo.versionCode >= 101001007) {
            Intent broadcast = new Intent("ebuyToBook");
            broadcast.putExtra("bookId", bean.getBookId());
            broadcast.putExtra("source", "ebuy");
            activity.sendBroadcast(broadcast);

            Intent launchIntent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.mivaro.mobile.subook");
            Bundle bundle = new Bundle();
            bundle.putString("bookId", bean.getBookId());
            bundle.putString("source", "ebuy");
            launchIntent.putExtras(bundle);
            activity.startActivity(launchIntent);
        }
    }

    static void openNewPage(EbookOldActivity activity, String url, boolean landscapeEnabled) {
        Intent intent = new Intent();
        intent.setClass(activity, EbookOldActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("landscapeEnabled", landscapeEnabled);
        activity.startActivityForResult(intent, 101);
    }

    static void openInBrowser(EbookOldActivity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 打印当前网页地址是否带有 cookie
     *
     * @param url 当前网页地址
     */
    final void printCookie(String url) {
        CookieSyncManager.createInstance(getApplicationContext()).sync();
        String cookie = CookieManager.getInstance().getCookie(url);
        LogUtil.debug(TAG, "printCookie url=" + url + ",hasCookie=" + (cookie != null));
    }

    static void showPayTipDialog(EbookOldActivity activity) {
        activity.dialog = new TipDialog(activity.context);
        activity.dialog.setConfirmListener(activity.clickListener);
        activity.dialog.setTitleText("温馨提示");
        activity.dialog.setMessageText("支付功能正在建设中，敬请期待!\n您是否需要打开书海客户端");
        activity.dialog.show();
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(reloadUrl)) {
                webView.loadUrl(reloadUrl);
                printCookie(reloadUrl);
            } else {
                webView.reload();
                printCookie(webView.getUrl());
            }
        } else if (requestCode == 101) {
            if (resultCode == 201)
                finish();
        } else {
            webView.reload();
            printCookie(webView.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.stopLoading();
            webView.goBack();
            setTitle(webView.getTitle());
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        context = this;
        final Intent intent = getIntent();

        landscapeEnabled = intent.getBooleanExtra("landscapeEnabled", false);
        if (landscapeEnabled) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        titleName = intent.getStringExtra("title_name");

        webView = (ProgressWebView) findViewById(R.id.bookstore_webview);
        url = getIntent().getStringExtra("url");

        App app = App.getInstance();
        app.getDataManager().getUserId();

        initWebView(webView, url);
    }

    private void initWebView(ProgressWebView view, String url) {
        LogUtil.debug(TAG, "initWebView " + url);
        view.setInitialScale(100);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setSaveFormData(false);
        view.getSettings().setSavePassword(false);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDatabaseEnabled(true);

        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        view.getSettings().setDatabasePath(dir);

        view.setDownloadListener(new WebDownloadListener(this));
        view.setWebViewClient(new EbookWebViewClient2(this, view));

        view.setProgressCallback(new EbookOldCallback(this));
        view.setWebChromeClient(new EbookOldWebChromeClient(this, view));
        view.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        webView.stopLoading();
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ProgressWebView.resetStateA();
        super.onPause();
    }

    @Override
    public void onResume() {
        ProgressWebView.resetStateB();
        super.onResume();
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBarFragment) {
        this.topBarFragment = topBarFragment;
        topBarFragment.isSearchBarShown();
        topBarFragment.setSearchButtonVisibility(View.VISIBLE);
        topBarFragment.setDownloadVisibility(View.VISIBLE);
        topBarFragment.setTitleBarVisibility(View.VISIBLE);
        if (!CommonUtils.isBlank(titleName)) {
            this.topBarFragment.setTitle(titleName);
        }
    }

    TopBarFragment topBarFragment;
}
