/*
 * Hosts a bookshelf web page in a ProgressWebView. initWebView syncs the shared HTTP client's
 * cookies, configures the view with JavaScript on and caching off, attaches chrome, page and
 * progress callbacks that get this activity, and loads App.bookShelfUrl. needReload starts true
 * and is cleared through onProgressDone. A RESULT_OK result for request code 1 runs the whole
 * setup again.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.ui.widget.ProgressWebView;

import java.util.LinkedList;

public class MyBookshelfActivity extends FinalFragmentActivity {

	private ProgressWebView webView;
	private LinkedList<ProgressWebView> webViewStack;
	private HttpClient2 httpClient;
	String ebookActivityName = "EbookReadActivity";
	boolean needReload = true;

	private void initWebView() {
		webView = (ProgressWebView) findViewById(R.id.bookstore_webview);
		httpClient = App.getInstance().getDataManager();
		// A new stack is made on each call, so any earlier contents are dropped.
		webViewStack = new LinkedList<>();
		// Cookies are synced before the first loadUrl, so the page request carries them.
		httpClient.syncCookies();
		webView.setInitialScale(100);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new BookshelfChromeClient(this, webView));
		webView.setWebViewClient(new BookshelfWebViewClient(this, webView));

		webView.setProgressCallback(new BookshelfListener(this));

		webView.loadUrl(App.bookShelfUrl);
	}

	// 页面基本加载完成，不再需要重新加载
	static void onProgressDone(MyBookshelfActivity activity) {
		activity.needReload = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "---------->" + requestCode + "----" + "->"
				+ resultCode);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				// Runs initWebView again, which re-syncs cookies, resets the stack and reloads
				// from the start URL.
				initWebView();
				break;

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookshelf);
		initWebView();
	}

}
