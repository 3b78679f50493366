/*
 * Routes link clicks from the bookstore WebView to native actions. shouldOverrideUrlLoading parses
 * each URL into a BookStoreLocationOldBean and dispatches on its operate value to sharing, opening
 * a book in the reader app, login, pay tips, page navigation or an app download. Any other URL is
 * loaded back into the same WebView. The page-lifecycle callbacks only log and then defer to
 * ProgressWebViewClient. State is shared with the owning EbookOldActivity through its context and
 * reloadUrl fields.
 */
package com.mivaro.market.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.mivaro.market.core.model.BookStoreLocationOldBean;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.ui.widget.ProgressWebViewClient;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.DetailIntentBuilder;
import com.mivaro.market.util.LogUtil;
import com.mivaro.market.util.LoginUtils;

/**
 * 
 * @description 书店页面的WebView回调，处理页面发出的操作链接
 * 
 */
final class EbookWebViewClient2 extends ProgressWebViewClient {

	/**
	 * Owning screen: it supplies the context for toasts and intents and receives reloadUrl before
	 * a login starts.
	 */
	final EbookOldActivity activity;

	public EbookWebViewClient2(EbookOldActivity ebookActivity,
			ProgressWebView webView) {
		super(webView);
		activity = ebookActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		LogUtil.debug(EbookOldActivity.TAG, "onPageFinished() ");
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.debug(EbookOldActivity.TAG, "onPageStarted() ");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode,
			String description, String failUrl) {
		LogUtil.debug(EbookOldActivity.TAG, "onReceivedError() ");
		super.onReceivedError(webview, errorCode, description, failUrl);
	}

	/**
	 * Returns true on every path, so the WebView never navigates by itself; plain URLs reach the
	 * page only through the explicit loadUrl in the final branch.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		BookStoreLocationOldBean bean = new BookStoreLocationOldBean(url);
		String operate = bean.getOperate();
		if ("snbookctrlandroidbookshare".equals(operate)) {
			EbookOldActivity.shareText(activity.context,
					EbookOldActivity.buildShareText(bean.getTitle()));
		} else if ("snbookctrlandroidtrialread".equals(operate)) {
			EbookOldActivity.openInReaderApp(activity, bean);
		} else if ("openbook".equals(operate)) {
			EbookOldActivity.openInReaderApp(activity, bean);
		} else if ("snbookctrlandroidalert".equals(operate)) {
			Toast.makeText(activity.context, bean.getMsg(), Toast.LENGTH_SHORT)
					.show();
			if ("login".equals(bean.getType())) {
				// Stored before login starts with request code 100, so the activity keeps the page
				// URL from the bean while the login screen runs.
				activity.reloadUrl = bean.getUrl();
				Intent intent = new Intent(activity.context,
						LoginActivity.class);
				LoginUtils.startLogin(activity.context, intent, 100);
			}
		} else if ("snbookandroidlogin".equals(operate)) {
			activity.reloadUrl = bean.getUrl();
			Intent intent = new Intent(activity.context, LoginActivity.class);
			LoginUtils.startLogin(activity.context, intent, 100);
		} else if ("snbookctrlandroidsnpay".equals(operate)) {
			EbookOldActivity.showPayTipDialog(activity);
		} else if ("snbookctrlandroiduppay".equals(operate)) {
			EbookOldActivity.showPayTipDialog(activity);
		} else if ("snmarketandroidpagegoto".equals(operate)) {
			// openType 0 keeps the target inside the app, and vScreen 1 selects the true flag of
			// openNewPage; any other openType hands the URL to an external browser.
			if (bean.getOpenType() == 0) {
				if (bean.getvScreen() == 1) {
					EbookOldActivity.openNewPage(activity, bean.getUrl(), true);
				} else {
					EbookOldActivity.openNewPage(activity, bean.getUrl(), false);
				}
			} else {
				EbookOldActivity.openInBrowser(activity, bean.getUrl());
			}
		} else if ("download".equals(operate)) {
			if (bean.getUrl().contains("pack=")) {
				// Takes the text after "pack=" up to the next ampersand: for
				// "...?pack=com.example.app&v=2" pName is "com.example.app". An empty pName, or a
				// URL without "pack=", does nothing.
				String pName = bean.getUrl().substring(
						bean.getUrl().indexOf("pack=") + 5).split("&")[0];
				if (!pName.equals("")) {
					if (ApkUtils.isPackageInstalled(pName, activity.context)) {
						Toast.makeText(activity.context, "已安装了示例书城软件哦，无需下载",
								Toast.LENGTH_LONG).show();
					} else {
						DetailIntentBuilder builder = new DetailIntentBuilder(
								activity.context);
						builder.setPackageName(pName).build().start();
					}
				}
			}
		} else {
			activity.printCookie(url);
			// An empty URL is swallowed here because the method still returns true.
			if (!TextUtils.isEmpty(url))
				view.loadUrl(url);
		}
		return true;
	}
}
