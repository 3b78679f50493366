package com.mivaro.market.ui.activity.giftpackages;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.LoadStateView;

/**
 * Description:积分奖励规则界面
 */
public class ExchangeRulesActivity extends FinalFragmentActivity
		implements OnClickListener,TopBarCallBack {
	
	@ViewInject(R.id.frame_layout)
	private RelativeLayout frameLayout;

	LoadStateView loadingHelper;
	
	@ViewInject(R.id.iv_top)
	ImageView topImage;
	@ViewInject(R.id.wv_rules)
	WebView webView;
	DisplayOptions imageOptions;
	ImageLoader imageLoader;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setTitle(getString(R.string.exchange_rules));
		topBar.setPrimaryActionVisibility(View.GONE);
		topBar.setSecondaryActionVisibility(View.GONE);
	}

	@Override
	public final void onTitleClick() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_rules);
		// The loading helper is built on frameLayout, so that view must already be injected here.
		loadingHelper = new LoadStateView(this, frameLayout);

		// One placeholder image serves the loading, empty and error states, and results are cached
		// in memory and on disk.
		imageOptions = new DisplayOptionsBuilder()
				.setLoadingImage(R.drawable.wallpaper_normal_default_img)
				.setEmptyImage(R.drawable.wallpaper_normal_default_img)
				.setErrorImage(R.drawable.wallpaper_normal_default_img).cacheInMemory()
				.cacheOnDisk().build();
		imageLoader = ImageLoader.getInstance(this);
		
		// This runs last because RulesLoadCallback reads loadingHelper, imageLoader and
		// imageOptions.
		loadRules();
	}
	
	/**
	 * RulesRetryListener also calls this. Each call sends a new request with a fresh callback.
	 */
	final void loadRules(){
		String url =App.baseUrl
		+ "index.php?route=sales/activity/getConfig&code=com.mivaro.market&need_into=1&need_img=1&need_brilliant_name=1";
		App.getInstance().getDataManager().get(url, new RulesLoadCallback(this));
	}
	
}
