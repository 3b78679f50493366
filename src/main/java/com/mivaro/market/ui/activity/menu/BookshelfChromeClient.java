/*
 * Chrome client for the bookshelf web page. It keeps ProgressWebChromeClient's progress handling
 * and calls MyBookshelfActivity.onProgressDone once loading passes 60 percent.
 */
package com.mivaro.market.ui.activity.menu;

import android.util.Log;
import android.webkit.WebView;

import com.mivaro.market.ui.widget.ProgressWebChromeClient;
import com.mivaro.market.ui.widget.ProgressWebView;

final class BookshelfChromeClient extends ProgressWebChromeClient {
    final MyBookshelfActivity activity;

    public BookshelfChromeClient(MyBookshelfActivity activity, ProgressWebView progressWebView) {
        super(progressWebView);
        this.activity = activity;
    }

    @Override
	public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Runs on every progress update above 60, for example at 70, 90 and 100, so onProgressDone
        // may run several times for one page.
        if (newProgress > 60) {
        	MyBookshelfActivity.onProgressDone(activity);
        }
    }
    
    @Override
	public final void onReceivedTitle(WebView view, String title) {
        Log.d(activity.ebookActivityName, "onReceivedTitle() ");
        super.onReceivedTitle(view, title);
    }
}
