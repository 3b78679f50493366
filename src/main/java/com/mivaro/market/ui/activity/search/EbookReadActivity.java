/*
 * Shows the page named by the h5url extra in a ProgressWebView under an e-book title. onCreate
 * sets the view up with caching off, JavaScript on and no saved form data or passwords. It then
 * attaches a chrome client, a web view client and a progress callback, each holding this activity.
 * The view is recorded in the webViews list before the URL is loaded.
 */
package com.mivaro.market.ui.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.widget.ProgressWebView;

import java.util.LinkedList;

@SuppressLint("SetJavaScriptEnabled")
public class EbookReadActivity extends FinalFragmentActivity implements
		TopBarCallBack {
	private FrameLayout container;

	private ProgressWebView webView;
	private LinkedList<ProgressWebView> webViews;
	String TAG = "EbookReadActivity";
	/**
	 * Starts true and is set again by EbookChromeClient when progress passes 60.
	 */
	boolean loadFinished = true;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setTitle(getString(R.string.setting_ebook_title));
		topBar.hideRightLayout();
	}

	@Override
	public final void onTitleClick() {
	}

	private String ebookUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_webview);
		ebookUrl = getIntent().getStringExtra("h5url");
		container = (FrameLayout) findViewById(R.id.cateebook_fl);
		webView = (ProgressWebView) findViewById(R.id.bookstore_webview);
		webViews = new LinkedList<ProgressWebView>();

		webView.setInitialScale(100);

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);

		// All three callbacks are attached before loadUrl, so the first load already reports
		// through them.
		webView.setWebChromeClient(new EbookChromeClient(this, webView));
		webView.setWebViewClient(new EbookWebViewClient(this, webView));
		webView.setProgressCallback(new EbookReadListener(this));

		webViews.addLast(webView);
		webView.loadUrl(ebookUrl);

	}
}
