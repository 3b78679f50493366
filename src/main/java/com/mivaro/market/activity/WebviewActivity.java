/*
 * Shows a WebView that loads the address given in the "URI" intent extra and stays blank when that
 * extra is absent. A WebviewProgressClient built with this activity is set as the view's client.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mivaro.market.R;

public class WebviewActivity extends Activity {
	private WebView webView;
	LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview);
		this.webView = (WebView) findViewById(R.id.webview);
		progressLayout = (LinearLayout) findViewById(R.id.pb_common);
		this.webView.setWebViewClient(new WebviewProgressClient(this));
		String url = getIntent().getStringExtra("URI");
		if (url != null) {
			this.webView.loadUrl(url);
		}
	}
}
