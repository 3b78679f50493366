/*
 * Chrome client for the e-book page: it keeps the base progress handling and sets the activity's
 * loadFinished flag once progress passes 60.
 */
package com.mivaro.market.ui.activity.search;

import android.util.Log;
import android.webkit.WebView;

import com.mivaro.market.ui.widget.ProgressWebChromeClient;
import com.mivaro.market.ui.widget.ProgressWebView;

final class EbookChromeClient extends ProgressWebChromeClient {
	final EbookReadActivity activity;

	public EbookChromeClient(EbookReadActivity activity, ProgressWebView progressbar) {
		super(progressbar);
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int i) {
		super.onProgressChanged(webView, i);
		// Only ever sets the flag to true; for example, progress 61 sets it and 60 does not.
		if (i > 60) {
			activity.loadFinished = true;
		}
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		Log.d(activity.TAG, "onReceivedTitle() ");
		super.onReceivedTitle(view, title);
	}
}
