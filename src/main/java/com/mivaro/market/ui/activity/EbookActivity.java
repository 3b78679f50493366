/*
 * Shows a web page in a ProgressWebView, loading the URL from the intent's url extra. onCreate
 * reads the URL and syncs cookies through the data manager unless the URL contains the listed page
 * path. It then calls initWebView, which configures the settings, attaches download, client,
 * progress and chrome handlers that receive this activity, and starts loading. onTopBarRegistered
 * reads the same url field, so it relies on onCreate having set it. The lifecycle methods forward
 * pause and resume to static ProgressWebView hooks and tear the view down on destroy.
 */
package com.mivaro.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.util.LogUtil;

import java.util.Objects;

/**
 * 阅读书籍webView界面
 */
public class EbookActivity extends FragmentActivity implements TopBarCallBack {
    static final String TAG = EbookActivity.class.getSimpleName();
    private ProgressWebView webView;
    String pendingUrl;
    TopBarFragment topBarFragment;

    private String url;

    /**
     * 获取topBar
     */
    @Override
    public void onTopBarRegistered(TopBarFragment topBar) {
        this.topBarFragment = topBar;
        // Matching is by case-sensitive prefix, for both schemes of the two listed host prefixes.
        // A matching URL hides the title bar; any other URL shows search, download and the title
        // bar.
        if (!url.startsWith("http://subook") && !url.startsWith("https://subook") && !url.startsWith("https://snbook")
                && !url.startsWith("http://snbook")) {
            topBar.isSearchBarShown();
            topBar.setSearchButtonVisibility(View.VISIBLE);
            topBar.setDownloadVisibility(View.VISIBLE);
            topBar.setTitleBarVisibility(View.VISIBLE);
        } else {
            topBar.setTitleBarVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // pendingUrl is reloaded only when the returning activity reports RESULT_OK and pendingUrl
        // is non-empty; the request code is not checked.
        if (resultCode == RESULT_OK && pendingUrl != null && !"".equals(pendingUrl)) {
            webView.loadUrl(pendingUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);

        webView = (ProgressWebView) findViewById(R.id.bookstore_webview);

        url = getIntent().getStringExtra("url");
        // The url extra must be present, since it is dereferenced here. Cookies are synced before
        // the first load for every URL that does not contain this page path.
        if (!url.contains("salesgame-web/bdxH5Index_yysd.htm")) {
            App.getInstance().getDataManager().syncCookies();
        }
        initWebView(webView, url);
    }

    private ProgressWebView initWebView(final ProgressWebView webView2, String url) {
        LogUtil.debug(TAG, "initWebView " + url);

        // The value is a percentage, so the page starts at 100 percent zoom.
        webView2.setInitialScale(100);
        webView2.getSettings().setJavaScriptEnabled(true);
        // 密码、表单等不需要保存
        webView2.getSettings().setSaveFormData(false);
        webView2.getSettings().setSavePassword(false);
        // Pages are fetched from the network, never from the web cache.
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webView2.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webView2.getSettings().setDatabaseEnabled(true);
        // getDir returns an app-private directory named database, creating it if needed; the web
        // view keeps its database files there.
        String cacheDirPath = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置数据库路径
        webView2.getSettings().setDatabasePath(cacheDirPath);
        webView2.setDownloadListener(new EbookDownloadListener(this));
        webView2.setWebViewClient(new EbookWebViewClient(this, webView2));

        webView2.setProgressCallback(new EbookCallback(this));

        webView2.setWebChromeClient(new EbookWebChromeClient(this,
                Objects.requireNonNull(webView2))
        );
        webView2.loadUrl(url);
        return webView2;
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and cleared before destroy(), and destroyed before
        // super.onDestroy().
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
}
