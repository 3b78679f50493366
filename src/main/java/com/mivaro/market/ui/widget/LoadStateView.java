/*
 * Overlays loading, error and no-data screens on a host container. The constructors inflate all
 * three layouts and find or take the container. layoutViews then stacks the screens in one
 * RelativeLayout, sizes the images from the shorter screen side, adds that layout to the container
 * and hides all three screens. Each show method makes one screen visible. Taps on the error or
 * no-data screens reach click listeners that call hideError and then the retry listener, so
 * setRetryListener must run before the user can tap them.
 */
package com.mivaro.market.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.util.CommonUtils;

public final class LoadStateView {
	
	Activity activity;
	private ViewGroup container;
	private RelativeLayout rootLayout;

	private View loadingView;
	private View errorView;
	private View noDataView;
	private TextView settingButton;
	private TextView refreshButton;
	
	/**
	 * Checked and cleared in showError. When it is set, that call skips attaching
	 * RetryClickListener.
	 */
	private boolean retryPending;
	/**
	 * Invoked after hideError by the four retry click listeners in this package.
	 */
	OnRetryListener retryListener;
	
	/**
	 * The id must name a ViewGroup in the activity's window, because layoutViews adds the root
	 * layout to it.
	 */
	public LoadStateView(Activity activity, int viewGroupResourceId) {
		this.activity = activity;
		this.loadingView = activity.getLayoutInflater().inflate(R.layout.loading, null);
		this.errorView = activity.getLayoutInflater().inflate(R.layout.loaderror, null);
		this.noDataView = activity.getLayoutInflater().inflate(R.layout.load_nodata, null);
		this.container = (ViewGroup)activity.getWindow().findViewById(viewGroupResourceId);
		this.rootLayout = new RelativeLayout(activity);
		layoutViews();
	}
	
	public LoadStateView(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.loadingView = activity.getLayoutInflater().inflate(R.layout.loading, null);
		this.errorView = activity.getLayoutInflater().inflate(R.layout.loaderror, null);
		this.noDataView = activity.getLayoutInflater().inflate(R.layout.load_nodata, null);
		this.container = container;
		this.rootLayout = new RelativeLayout(activity);
		layoutViews();
	}

	private void layoutViews() {
		// One params object is shared by all three screens, so each fills the root and is centred
		// in it.
		RelativeLayout.LayoutParams loading = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loading.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.refreshButton = (TextView)errorView.findViewById(R.id.refreshTv);
		this.settingButton = (TextView)errorView.findViewById(R.id.settingTv);

		rootLayout.addView(loadingView, loading);
		rootLayout.addView(errorView, loading);
		rootLayout.addView(noDataView, loading);

		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		
		int screenWidth;
		// Takes the shorter screen side so that sizes match in either orientation. For example,
		// both 1920x1080 and 1080x1920 give 1080.
		if (App.getScreenWidth() > App.getScreenHeight()) {
			screenWidth = App.getScreenHeight();
		} else {
			screenWidth = App.getScreenWidth();
		}
		
		
		// 错误页
		ImageView errImg = (ImageView)errorView.findViewById(R.id.errorImg);
		// With a 1080 short side, errImgHeight is 648 and errImgWidth is (int)(648 *
		// 0.6795366795366795) = 440. The bottom margin is 1080 / 10 = 108.
		int errImgHeight = (int)(screenWidth * 0.6);
		int errImgWidth = (int)(errImgHeight * 0.6795366795366795);
		LinearLayout.LayoutParams errImgParames = new LinearLayout.LayoutParams(errImgHeight, errImgWidth);
		errImgParames.bottomMargin = screenWidth / 10;
		errImg.setLayoutParams(errImgParames);
		
		
		TextView errorMsg = (TextView)errorView.findViewById(R.id.errorMsg);
		LinearLayout.LayoutParams errorMsgParames = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorMsgParames.bottomMargin = screenWidth / 10;
		errorMsg.setLayoutParams(errorMsgParames);
		
		// 无数据页
		ImageView toastImg = (ImageView)this.noDataView.findViewById(R.id.toastImg);
		// The no-data image gets the same two sizes and the same margin as the error image.
		LinearLayout.LayoutParams toastImgParams = new LinearLayout.LayoutParams(errImgHeight, errImgWidth);
		toastImgParams.bottomMargin = screenWidth / 10;
		toastImg.setLayoutParams(toastImgParams);
		
		// The error layout holds its own toastImg, which shares this same params object.
		ImageView toastImgE = (ImageView)errorView.findViewById(R.id.toastImg);
		toastImgE.setLayoutParams(toastImgParams);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// The root is attached only here. The three screens are then hidden, so nothing shows
		// until a show method is called.
		container.addView(rootLayout, contentParams);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}
	/**
	 * Makes the loading screen the only visible one, on a white background, and starts its frame
	 * animation.
	 */
	public final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		ImageView loadingAnim = (ImageView) loadingView.findViewById(R.id.iv_loading_anim);
		rootLayout.setBackgroundColor(Color.WHITE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setOnClickListener(new EmptyClickListener(this));
		
		// If iv_loading_anim's background is not an AnimationDrawable, the cast throws. The
		// exception is printed, nothing is posted, and the screen shows without animating.
		try {
			final AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnim.getBackground();
			loadingAnim.post(new AnimationStarter(this, animationDrawable));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Call this before showError so the refresh button gets a RetryClickListener. The same
	 * listener is what every retry tap handler here invokes.
	 */
	public final void setRetryListener(OnRetryListener listener) {
		this.retryListener = listener;
	}
	/**
	 * Picks one of two variants of the error layout by current connectivity. When connected, it
	 * shows the server-error part, where a tap retries. When offline, it shows the network-error
	 * part with an optional message, a settings button and a refresh button.
	 */
	public final void showError(final String message) {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);

		rootLayout.setBackgroundColor(Color.WHITE);
		//判断网络
		boolean flag = CommonUtils.isNetworkConnected(activity);
		if(flag){
			errorView.findViewById(R.id.layout_net_error).setVisibility(View.GONE);
			errorView.findViewById(R.id.layout_server_error).setVisibility(View.VISIBLE);
			LinearLayout ll_refresh = (LinearLayout)errorView.findViewById(R.id.layout_server_error);
			ll_refresh.setOnClickListener(new ServerErrorClickListener(this));
		}else{
			errorView.findViewById(R.id.layout_net_error).setVisibility(View.VISIBLE);
			errorView.findViewById(R.id.layout_server_error).setVisibility(View.GONE);
			// A null message keeps whatever text errorMsg already holds.
			if (message != null) {
				((TextView)errorView.findViewById(R.id.errorMsg)).setText(message);
			}
			errorView.findViewById(R.id.errorMsg);
			settingButton.setOnClickListener(new NetSettingsClickListener(this));
			refreshButton.setOnClickListener(new NetRetryClickListener(this));
		}
		
		

		// When no retry is pending and a listener is set, the refresh handler is replaced by
		// RetryClickListener. That listener also hides the error screen and then calls the retry
		// listener.
		if (retryPending) {
			retryPending = false;
		} else {
			final SpannableString retryString = new SpannableString(
					App.getInstance().getResources().getString(R.string.retry));
			retryString.setSpan(new UnderlineSpan(), 0, retryString.length(), 0);

			if (retryListener != null) {
				refreshButton.setOnClickListener(new RetryClickListener(this));
			}
		}
	}
	/**
	 * Hides only the loading screen and clears the white background. The error and no-data screens
	 * keep their current visibility.
	 */
	public final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * The message replaces the layout's default text only when it is non-null and not blank after
	 * trimming, so "  " keeps the default. A tap anywhere on the screen retries.
	 */
	public final void showNoData(final String message) {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);

		noDataView.setOnClickListener(new NoDataClickListener(this));
		final TextView toastMsg = (TextView)noDataView.findViewById(R.id.toastMsg);
		if (message != null && message.trim().length() > 0) {
			toastMsg.setText(message);
		}
	}
	/**
	 * Hides only the error screen. The retry listeners call it before they fire.
	 */
	public final void hideError() {
		errorView.setVisibility(View.GONE);
	}

}
