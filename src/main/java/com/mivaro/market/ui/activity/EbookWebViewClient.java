/*
 * Web view client for EbookActivity that handles each URL the view asks about. A URL whose operate
 * value is snbookgoback closes the activity. A login URL starts the login screen after saving its
 * target in pendingUrl. Any other URL loads in the same view. The page callbacks only log and then
 * defer to ProgressWebViewClient.
 */
package com.mivaro.market.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.market.core.model.BookStoreLocationBean;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.ui.widget.ProgressWebViewClient;
import com.mivaro.market.util.LogUtil;
import com.mivaro.market.util.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class EbookWebViewClient extends ProgressWebViewClient {
    final EbookActivity activity;

    public EbookWebViewClient(EbookActivity activity, ProgressWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtil.debug(EbookActivity.TAG, "onPageFinished() ");
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.debug(EbookActivity.TAG, "onPageStarted() ");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.debug(EbookActivity.TAG, "onReceivedError() ");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The operate value is compared case-insensitively, so snBookGoBack also closes the page.
        if("snbookgoback".equalsIgnoreCase(new BookStoreLocationBean(url).getOperate())) {
            LogUtil.debug(EbookActivity.TAG, "catch go back event");
            this.activity.finish();
        }
        else {
            LogUtil.debug(EbookActivity.TAG, "shouldOverrideUrlLoading url = " + url);
            if(url.contains("/ids/login")) {
                try {
                    // The whole URL is decoded before splitting. For example,
                    // "…/ids/login?targetUrl=%2Fbook%3Fid%3D7&from=x" becomes
                    // "…targetUrl=/book?id=7&from=x", and cutting at the first "&" leaves
                    // "/book?id=7".
                    String decodedUrl = URLDecoder.decode(url, "UTF-8");
                    LogUtil.debug(EbookActivity.TAG, "url = " + decodedUrl);
                    String[] targetSplit = decodedUrl.split("targetUrl=");
                    // Without a targetUrl the login still opens and nothing is reloaded after it.
                    String[] parts = targetSplit.length < 2 ? new String[] {""} : targetSplit[1].split("&");
                    // The target is decoded a second time, so a target that was escaped twice ends
                    // up as plain text.
                    this.activity.pendingUrl = URLDecoder.decode(parts[0], "UTF-8");
                    LogUtil.debug(EbookActivity.TAG, "targetUrl = " + this.activity.pendingUrl);
                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    LoginUtils.startLogin(this.activity, intent, 0);
                }
                catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            else {
                view.loadUrl(url);
            }
        }

        // Returning true tells the WebView the app has handled the URL, so nothing loads unless
        // loadUrl is called above.
        return true;
    }
}
