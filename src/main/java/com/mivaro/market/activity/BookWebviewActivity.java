package com.mivaro.market.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.dialog.TipDialog;
import com.mivaro.market.model.BookItem;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.PullToRefreshWebView;
import com.mivaro.market.util.AppUtils;

public class BookWebviewActivity extends Activity
{
	PullToRefreshWebView refreshWebView;
	/**
	 * When empty, a successful result for request 100 reloads the current page instead of loading
	 * this address.
	 */
	String startUrl = null;

	private WebView webView;	
	private TitleBar titleBar;
	private LinearLayout loadingLayout;
	private View topBar;
	private boolean pullToRefreshEnabled = false;
	private boolean landscapeEnabled = false;

	/**
	 * Puts the book name in Chinese title marks, followed by a fixed download link.
	 */
	static String getShareText(final String bookName)
	{
		return "我正在云朵阅读客户端阅读《" + bookName
				+ "》。一本好书，一次心的旅行~ http://reader.example/web/dl-client.htm";
	}

	/**
	 * Sends plain text with a subject through the system chooser, so the user picks the target
	 * app.
	 */
	static void share(final Context context, final String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.au_share));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_choose_application)));
	}

	final void showPayDialog()
	{
		TipDialog dialog = new TipDialog(this);
		dialog.setTitleText("温馨提示");
		dialog.setMessageText("支付功能正在建设中，敬请期待!\n您是否需要打开云朵阅读客户端");
		// PayDialogListener receives both this activity and the dialog to handle the confirm
		// action.
		dialog.setOnConfirmListener(new PayDialogListener(this, dialog));
		dialog.show();
	}

	final void openBookClient(final BookItem book)
	{
		PackageInfo packageInfo;
		try
		{
			// If the reader client is not installed, packageInfo becomes null and nothing is
			// opened.
			packageInfo = getPackageManager().getPackageInfo("com.mivaro.mobile.subook", 0);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			packageInfo = null;
		}
		// 仅在已安装且版本足够新的阅读客户端中打开
		if(packageInfo != null && packageInfo.versionCode >= 101001007)
		{
			// The book is handed over twice: in a broadcast and in the extras of the client's
			// launch intent, both with the same bookId and source.
			Intent intent = new Intent("ebuyToBook");
			intent.putExtra("bookId", book.getBookId());
			intent.putExtra("source", "ebuy");
			sendBroadcast(intent);
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mivaro.mobile.subook");
			Bundle bundle = new Bundle();
			bundle.putString("bookId", book.getBookId());
			bundle.putString("source", "ebuy");
			launchIntent.putExtras(bundle);
			startActivity(launchIntent);
		}
	}

	final void openWebview(final String url, final boolean landscape)
	{
		Intent intent = new Intent();
		intent.setClass(this, BookWebviewActivity.class);
		intent.putExtra("URI", url);
		intent.putExtra("pullToRefreshEnabled", false);
		intent.putExtra("landscapeEnabled", landscape);
		// Request code 101 ties into onActivityResult: if the child finishes with result 201, this
		// screen finishes too, so a chain of pages can close together.
		startActivityForResult(intent, 101);
	}

	final void openBrowser(final String url)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	final void updateTitle(final String title)
	{
		// Null or empty titles are ignored, so the previous title stays shown.
		if(!TextUtils.isEmpty(title))
		{
			titleBar.setTitle(title);
		}
	}
	
    final void syncCookie(final String url)
    {
        // Syncs cookies through CookieSyncManager, then reads the cookie stored for the url.
        CookieSyncManager.createInstance(getApplicationContext()).sync();
        CookieManager cm = CookieManager.getInstance();
        String cookieStr = cm.getCookie(url);
        String cookieLog = "printCookie url=" + url + ",cookie=" + cookieStr;
    }

    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 100 with RESULT_OK takes this branch.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK)
		{
			if(!TextUtils.isEmpty(startUrl))
			{
				webView.loadUrl(startUrl);
				syncCookie(startUrl);
			}
			else
			{
				webView.reload();			
				syncCookie(webView.getUrl());
			}			
		}
		else if(requestCode == 101)
		{
			if(resultCode == 201)
			{				
				finish();
			}
		}
		else
		{
			// Reached for any request code other than 100 or 101, and also for request 100 without
			// RESULT_OK.
			webView.reload();			
			syncCookie(webView.getUrl());
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first steps through WebView history, stopping any refresh and load in progress;
		// only when there is no history does the activity close.
		if(webView.canGoBack()) {
			refreshWebView.stopRefreshing();
			webView.stopLoading();
            webView.goBack();
			updateTitle(webView.getTitle());
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        
        Intent intent = getIntent();
        pullToRefreshEnabled = intent.getBooleanExtra("pullToRefreshEnabled", false);
        landscapeEnabled = intent.getBooleanExtra("landscapeEnabled", false);        
        if(landscapeEnabled)
        {
        	// Orientation is changed only when it is not already landscape.
        	int orientation = this.getRequestedOrientation();
        	if(orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        	{
        		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	}
        }

        titleBar = new TitleBar(this, R.drawable.btn_back_bg, "");
        titleBar.setupLeftButton();
        titleBar.setupRightButton();
        titleBar.setupTitle();

        topBar = this.findViewById(R.id.top);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        // The top bar's height is set to AppUtils.scaleSize(90, 1).
        llp.height = AppUtils.scaleSize(90, 1);

        refreshWebView = (PullToRefreshWebView)this.findViewById(R.id.pull_refresh_webview);
        refreshWebView.setPullToRefreshEnabled(pullToRefreshEnabled);
        // All page work uses the WebView held inside the pull-to-refresh container.
        webView = (WebView) refreshWebView.getRefreshableView();

        webView.setInitialScale(100);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		String userAgent = "userAgent =" + settings.getUserAgentString();

		loadingLayout = (LinearLayout)this.findViewById(R.id.pb_common);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(final WebView view, final String url, final android.graphics.Bitmap favicon)
			{
				// The loading layout is shown when a page starts and hidden when it finishes.
				if(loadingLayout != null && loadingLayout.getVisibility() == View.GONE)
				{
					loadingLayout.setVisibility(View.VISIBLE);
				}
				super.onPageStarted(view, url, favicon);				
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE)
				{
					loadingLayout.setVisibility(View.GONE);
				}
				
				super.onPageFinished(view, url);
		        // The WebView is made visible once a page has finished.
		        view.setVisibility(View.VISIBLE);
			}
			
			// 在点击请求的是链接时才会调用
			@SuppressLint("NewApi") @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if(url.startsWith("ssmarket://"))
				{
					if(url.contains("recharge"))
					{
						showPayDialog();
					}
					return true;
				}

				// Every other url gets the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shows the loading layout again whenever progress is reported while it is hidden.
				if(loadingLayout != null && loadingLayout.getVisibility() == View.GONE)
				{
					loadingLayout.setVisibility(View.VISIBLE);
				}
				
				super.onProgressChanged(view, newProgress);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Page titles reach the title bar through updateTitle, which skips empty titles.
				updateTitle(title);
				super.onReceivedTitle(view, title);
			}

		});
		
		String uri = getIntent().getStringExtra("URI");
		// Without a URI extra, nothing is loaded.
		if(uri != null)
		{
			webView.loadUrl(uri);
			syncCookie(uri);
		}
    }


	@Override
    protected void onDestroy()
    {
    	// Refreshing and loading are stopped and the WebView's data is cleared before destroy, all
    	// ahead of super.onDestroy.
    	refreshWebView.stopRefreshing();
		webView.stopLoading();
		webView.clearFormData();
		webView.clearHistory();
		webView.removeAllViews();
		webView.destroy();			
        super.onDestroy();
    }
}
