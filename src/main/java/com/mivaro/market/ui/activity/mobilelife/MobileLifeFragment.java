package com.mivaro.market.ui.activity.mobilelife;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.widget.BannerAdsView;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.QuickEntryView;
import com.mivaro.market.util.CommonUtils;

public class MobileLifeFragment extends Fragment implements View.OnClickListener {
	
	/** 轮播图 **/
    private BannerAdsView bannerAdsView;
    
    /** 快速入口 **/
    private QuickEntryView quickEntryView;
    
    /** 数据加载 **/
    private LoadStateView loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params are not taken from
		// the container.
		View rootView = inflater.inflate(R.layout.layout_mobilelife_fragment, null);
		
		ImageView newsImg = (ImageView)rootView.findViewById(R.id.iv_mobilelife_news);
		ImageView appExpressImg = (ImageView)rootView.findViewById(R.id.iv_mobilelife_app_express);
		ImageView connotationJokeImg = (ImageView)rootView.findViewById(R.id.iv_mobilelife_connotation_joke);
		
		
		// LoadStateView covers this container and shows the no-network error and retry. Retrying
		// calls loadData again.
		FrameLayout container_loading = (FrameLayout)rootView.findViewById(R.id.loading_mobilelife);
		// 加载状态视图
        loadingView = new LoadStateView(getActivity(), container_loading);
        loadingView.setRetryListener(new MobileLifeFragmentRetryListener(this));

        // 轮播图
        bannerAdsView = (BannerAdsView)rootView.findViewById(R.id.banner_mobilelife);
        // init runs before the cache key is set, and both happen before loadData issues any
        // request.
        bannerAdsView.init();
        // Keys are the view's simple class name plus "MobileLifeFragment", e.g.
        // "BannerAdsViewMobileLifeFragment". They keep this screen's cached banner and quick-entry
        // data apart from other screens that use the same views.
        bannerAdsView.getJsonCache().enable(bannerAdsView.getClass().getSimpleName() + "MobileLifeFragment");

        // 快速入口
        quickEntryView = (QuickEntryView)rootView.findViewById(R.id.quick_entry_mobilelife);
        quickEntryView.getJsonCache().enable(quickEntryView.getClass().getSimpleName() + "MobileLifeFragment");

        newsImg.setOnClickListener(this);
        appExpressImg.setOnClickListener(this);
        connotationJokeImg.setOnClickListener(this);
        
        // The sizes are scaled from fixed design values. The second argument is 0 for widths and
        // horizontal margins, and 1 for heights and the bottom margin.
        int width_news_app_express = CommonUtils.scaleSize(379, 0);
        int height_news_app_express = CommonUtils.scaleSize(200, 1);
        int bottomMargin_news = CommonUtils.scaleSize(20, 1);
        int LeftMargin_news = CommonUtils.scaleSize(20, 0);
        
        // The casts assume each image's parent in the layout is a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams params_news_image = (RelativeLayout.LayoutParams)newsImg.getLayoutParams();
        params_news_image.width = width_news_app_express;
		params_news_image.height = height_news_app_express;
		params_news_image.bottomMargin = bottomMargin_news;
		params_news_image.leftMargin = LeftMargin_news;
		newsImg.setLayoutParams(params_news_image);
		
		// The app-express image shares the news image's width, height and left margin, but gets no
		// bottom margin.
		RelativeLayout.LayoutParams params_app_express = (RelativeLayout.LayoutParams)appExpressImg.getLayoutParams();
		params_app_express.width = width_news_app_express;
		params_app_express.height = height_news_app_express;
		params_app_express.leftMargin = LeftMargin_news;
		appExpressImg.setLayoutParams(params_app_express);
		
		int width_connotation_joke = CommonUtils.scaleSize(281, 0);
		int height_connotation_joke = CommonUtils.scaleSize(420, 1);
		int leftMargin_connotation_joke = CommonUtils.scaleSize(20, 0);
		int rightMargin_connotation_joke = CommonUtils.scaleSize(20, 0);
		
		RelativeLayout.LayoutParams params_connotation_joke = (RelativeLayout.LayoutParams)connotationJokeImg.getLayoutParams();
		params_connotation_joke.width = width_connotation_joke;
		params_connotation_joke.height = height_connotation_joke;
		params_connotation_joke.leftMargin = leftMargin_connotation_joke;
		params_connotation_joke.rightMargin = rightMargin_connotation_joke;
		connotationJokeImg.setLayoutParams(params_connotation_joke);
        
        // Runs on every view creation, after the views exist, so recreating the view loads the
        // data again.
        loadData();

		return rootView;
	}
	
    @Override
    public void onClick(View v) {
        // One intent is shared by all cases. A click on an unknown id starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.iv_mobilelife_news:
        	intent.putExtra("title", this.getString(R.string.news));
        	// express_type selects which list NewsActivity loads. The news and app-express entries
        	// differ only in this value and the title.
        	intent.putExtra("express_type", "info");
        	intent.setClass(getActivity(), NewsActivity.class);
        	startActivity(intent);
        	break;
        case R.id.iv_mobilelife_app_express:
        	intent.putExtra("title", this.getString(R.string.app_express));
        	intent.putExtra("express_type", "app_news");
        	intent.setClass(getActivity(), NewsActivity.class);
        	startActivity(intent);
        	break;
        case R.id.iv_mobilelife_connotation_joke:
        	intent.setClass(getActivity(), ConnotationJokeActivity.class);
        	startActivity(intent);
        	break;
        default:
            break;
        }
    }
    
    /**
     * Package-private so the retry listener can call it.
     */
    final void loadData() {
        ConnectivityManager cmanager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmanager.getActiveNetworkInfo();
        // When offline, the error view is shown and no request is made. A later retry repeats this
        // check.
        if (null == info || !info.isAvailable()) {
            loadingView.showError("抱歉，找不到网络信号~~");
            return;
        }
        loadingView.hideError();
        // Both the error and the fragment-level loading state are cleared before the two views
        // start their own loads.
        loadingView.hideLoading();

        bannerAdsView.load(App.serverUrl + "topGallery.php?position=2", new RequestParams());
        quickEntryView.load(App.serverUrl + "quickentry.php?position=31", new RequestParams());
    }

}
