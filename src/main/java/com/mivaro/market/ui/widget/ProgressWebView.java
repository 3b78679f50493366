/*
 * A WebView that lays a thin horizontal progress bar along its top edge and holds an error page
 * that starts hidden. The constructor reads one styleable boolean to choose between a titled and a
 * plain error layout. It adds the chosen layout as a full-size child and connects its refresh
 * image to a ReloadClickListener. Progress reporting goes to a ProgressWebChromeClient built on
 * this view. Scroll callbacks move the bar to the current scroll offset, and loadUrl stores a
 * formatted copy of each requested URL in lastUrl.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.ViewPagerStyleable;
import com.mivaro.market.util.CommonUtils;

public class ProgressWebView extends WebView {

	private Marker callback;
	ProgressBar progressBar;
	TextView titleText;
	private boolean useTitleLayout;
	private String lastUrl;
	private View titleErrorView;
	private View errorView;
	View currentErrorView;
	ImageView refreshButton;

	public ProgressWebView(Context context) {
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				ViewPagerStyleable.progresswebview, 0, 0);

		// Reads index 0 of the progresswebview styleable array; without the attribute the plain
		// errorload layout is used.
		this.useTitleLayout = a.getBoolean(0, false);

		a.recycle();

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar is full width and 6 pixels high. WebView is an AbsoluteLayout, so addView turns
		// these plain params into AbsoluteLayout params, which the cast in onScrollChanged depends
		// on.
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 6));
		progressBar.setProgressDrawable(context.getResources().getDrawable(
				R.drawable.progressbar_progress));
		addView(progressBar);
		setWebChromeClient(new ProgressWebChromeClient(this));

		titleErrorView = View.inflate(context, R.layout.errorload_title, null);

		errorView = View.inflate(context, R.layout.errorload, null);

		if (useTitleLayout) {
			currentErrorView = titleErrorView;
		} else {
			currentErrorView = errorView;
		}
		currentErrorView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		removeView(currentErrorView);
		addView(currentErrorView);
		currentErrorView.setVisibility(View.GONE);

		// The refresh image is looked up in whichever error layout was chosen, so both layouts
		// need a view with the refresh id.
		refreshButton = (ImageView) currentErrorView.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new ReloadClickListener(this));

	}

	boolean loading;

	public final void setProgressCallback(Marker callback) {
		this.callback = callback;
	}

	public static void resetStateA() {
	}

	public static void resetStateB() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void loadUrl(String url) {
		this.lastUrl = CommonUtils.formatUrl(url);
		// lastUrl keeps the formatted form, while the page itself loads from the unformatted
		// argument.
		super.loadUrl(url);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Setting x and y to the scroll offset keeps the bar at the top-left of the visible area
		// instead of letting it scroll away with the page; scrolling down 300 px puts it at y =
		// 300 in content coordinates.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		layoutParams.x = l;
		layoutParams.y = t;
		progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
