/*
 * Overlays a full-size loading, error, empty or empty-search panel on a container. The constructor
 * inflates all four panels into one centered RelativeLayout, adds it to the container and hides
 * them. Each show method makes one panel visible and hides the others, while each hide method
 * hides only its own panel. Retry taps go through the shared RetryListener, which the helper
 * listeners read from the package-private field. The animation field is shared with the task that
 * starts it, so hideLoading needs a prior showLoading that set it.
 */
package com.mivaro.market.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;

public final class LoadStateView {
    AnimationDrawable animation;
    Context context;
    private View emptySearchView;
    private View emptyView;
    private View errorView;
    private RelativeLayout rootLayout;
    private ViewGroup container;
    private ImageView loadingAnim;
    private View loadingView;
    /**
     * One-shot flag that showError reads and then clears.
     */
    private boolean suppressRetry;
    private TextView refreshText;
    private TextView settingText;
    private TextView transferText;

    RetryListener retryListener;

    /** For a container in the activity's own layout. */
    public LoadStateView(Activity activity, int containerId) {
        this(activity, (ViewGroup) activity.findViewById(containerId));
    }

    public LoadStateView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.loadingView = inflater.inflate(R.layout.loading, null);
        this.errorView = inflater.inflate(R.layout.loaderror, null);
        this.emptyView = inflater.inflate(R.layout.load_nodata, null);
        this.emptySearchView = inflater.inflate(R.layout.load_nodata_search, null);
        this.rootLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, -1);
        // 13 is RelativeLayout.CENTER_IN_PARENT; the same params, MATCH_PARENT in both directions,
        // are used for all four panels.
        rlParams.addRule(13);
        this.transferText = (TextView) this.errorView.findViewById(R.id.nocosttransferTv);
        this.refreshText = (TextView) this.errorView.findViewById(R.id.refreshTv);
        this.settingText = (TextView) this.errorView.findViewById(R.id.settingTv);
        this.transferText.setOnClickListener(new OpenFreeShareClickListener(this));
        this.errorView.findViewById(R.id.layout_net_error).setOnClickListener(new NetErrorClickListener(this));
        // Sizes come from the shorter screen side. Example: 1080x1920 gives minSide 1080, padding
        // 108, image width 648 and height (int)(648*0.6795...) = 440.
        int minSide = App.getScreenWidth() > App.getScreenHeight() ? App.getScreenHeight() : App.getScreenWidth();
        int mPadding = minSide / 10;
        ImageView imgView = (ImageView) this.errorView.findViewById(R.id.errorImg);
        int w = (int) (minSide * 0.6);
        int h = (int) (w * 0.6795366795366795);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.bottomMargin = mPadding;
        imgView.setLayoutParams(params);
        TextView msgView = (TextView) this.errorView.findViewById(R.id.errorMsg);
        LinearLayout.LayoutParams tvMsgParams = new LinearLayout.LayoutParams(-2, -2);
        tvMsgParams.bottomMargin = mPadding;
        msgView.setLayoutParams(tvMsgParams);
        ImageView toastErr = (ImageView) this.emptyView.findViewById(R.id.toastImg);
        // This same params object is then applied to the toastImg in the error view too, so both
        // images share size and bottom margin.
        LinearLayout.LayoutParams toastErrParams = new LinearLayout.LayoutParams(w, h);
        toastErrParams.bottomMargin = mPadding;
        toastErr.setLayoutParams(toastErrParams);
        ((ImageView) this.errorView.findViewById(R.id.toastImg)).setLayoutParams(toastErrParams);
        this.rootLayout.addView(this.loadingView, rlParams);
        this.rootLayout.addView(this.errorView, rlParams);
        this.rootLayout.addView(this.emptyView, rlParams);
        this.rootLayout.addView(this.emptySearchView, rlParams);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.container.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));

        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.emptySearchView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.emptySearchView.setVisibility(View.GONE);
        // The animation view is looked up on every call. Its background must be an
        // AnimationDrawable; a failed cast is printed and leaves animation unchanged.
        this.loadingAnim = (ImageView) this.loadingView.findViewById(R.id.iv_loading_anim);
        this.rootLayout.setBackgroundColor(Color.WHITE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setOnClickListener(new LoadingClickListener(this));
        try {
            this.animation = (AnimationDrawable) this.loadingAnim.getBackground();
            // Started through post, so it runs on the view's message queue after this method
            // returns rather than during it.
            this.loadingAnim.post(new StartAnimationTask(this));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public final void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public final void showError(String msg) {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.emptySearchView.setVisibility(View.GONE);
        this.rootLayout.setBackgroundColor(Color.WHITE);
        // A connected device gets the server-error panel, which retries on tap; an offline device
        // gets the network panel with settings and refresh links.
        if (CommonUtils.isNetworkConnected(this.context)) {
            this.errorView.findViewById(R.id.layout_net_error).setVisibility(View.GONE);
            this.errorView.findViewById(R.id.layout_server_error).setVisibility(View.VISIBLE);
            ((LinearLayout) this.errorView.findViewById(R.id.layout_server_error)).setOnClickListener(new RetryClickListener(this));
        } else {
            this.errorView.findViewById(R.id.layout_net_error).setVisibility(View.VISIBLE);
            this.errorView.findViewById(R.id.layout_server_error).setVisibility(View.GONE);
            // A null msg keeps whatever text errorMsg already shows, and msg is used only in the
            // offline branch.
            if (msg != null) {
                ((TextView) this.errorView.findViewById(R.id.errorMsg)).setText(msg);
            }
            this.settingText.setOnClickListener(new OpenSettingsClickListener(this));
            this.refreshText.setOnClickListener(new RefreshClickListener(this));
        }
        // When set, the refresh link keeps the listener installed above and the flag is reset.
        if (this.suppressRetry) {
            this.suppressRetry = false;
            return;
        }
        SpannableString ss = new SpannableString(App.getInstance().getResources().getString(R.string.retry));
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        // With a listener set, the refresh handler is replaced by ReloadClickListener, which does
        // the same hide-and-retry. All three retry listeners call retryListener directly, so
        // setRetryListener must come before a panel can be tapped.
        if (this.retryListener != null) {
            this.refreshText.setOnClickListener(new ReloadClickListener(this));
        }
    }

    public final void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
        // animation is read without a null check, so a showLoading whose cast succeeded must come
        // first.
        this.animation.stop();
        // Made transparent again so the content below shows; showLoading and showError set it to
        // white.
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void showEmpty(String msg) {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptySearchView.setVisibility(View.GONE);
        // This listener does nothing except make the panel consume taps.
        this.emptyView.setOnClickListener(new EmptyClickListener(this));
        TextView toastMsg = (TextView) this.emptyView.findViewById(R.id.toastMsg);
        // Blank text keeps the layout's default; for example "   " trims to length 0 and is
        // ignored.
        if (msg != null && msg.trim().length() > 0) {
            toastMsg.setText(msg);
        }
    }

    public final void hideError() {
        this.errorView.setVisibility(View.GONE);
    }

    public final void showEmptySearch() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.emptySearchView.setVisibility(View.VISIBLE);
        ((TextView) this.emptySearchView.findViewById(R.id.tv_goto_main)).setOnClickListener(new OpenMainClickListener(this));
    }

    public final void hideEmpty() {
        this.emptyView.setVisibility(View.GONE);
    }
}
