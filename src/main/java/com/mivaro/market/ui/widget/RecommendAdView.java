/*
 * A banner strip that displays the first ad from a JSON list. load renders any cached JSON first,
 * then requests the key plus encoded parameters through HttpClient2 with a
 * RecommendAdLoadCallback. loadFromJson parses the list with Gson, caches text that parsed and
 * toggles the root layout's visibility. When at least one banner was read, it sizes the image to
 * the full screen width at a fixed height ratio and passes the banner's big picture path to the
 * shared ImageLoader. currentAd holds the banner on show, and the image's click listener is
 * attached only once an ad is set.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.BannerAdsModel;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.JsonResultCache;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdView extends RelativeLayout {

	Context context;
	ViewGroup rootLayout;
	private ImageView adImage;
	private static String logTag;
	private HttpClient2 dataManager; // = App.getInstance().getDataManager()
	private String requestKey;
	private RequestParams requestParam;
	private ArrayList<BannerAdsModel> banners;
	private JsonResultCache jsonCache;
	BannerAdsModel currentAd;
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	private TextView labelText;
	/**
	 * Height over width for the ad image: a 720 px wide screen gives (int)(720 * 0.3888…) = 280
	 * px.
	 */
	private double aspectRatio = 0.3888888888888889;
	private int screenWidth;
	private int adHeight;

	public RecommendAdView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public RecommendAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RecommendAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	OnClickListener clickListener = new RecommendAdClickListener(this);

	final void loadFromJson(String j) {
		banners.clear();
		// Reset so that currentAd stays null when this call yields no banners.
		currentAd = null;
		
		try {
			List<BannerAdsModel> model = new Gson().fromJson(j,
					new RecommendAdListType(this).getType());
			for (BannerAdsModel m : model) {
				banners.add(m);
			}

			if (jsonCache.isEnabled()) {
				jsonCache.cacheJson(j);
			}
			
			rootLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Json 解析异常
			Log.d(logTag, "json 解析异常");
			// Unlike QuickEntryView, the method does not return here. When parsing fails, banners
			// is still empty, so the image block below is skipped.
			rootLayout.setVisibility(View.GONE);
		}
	
		if(banners!=null&&banners.size()>0){
			// 暂时只显示第一张广告
			currentAd = banners.get(0);
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			// The int cast truncates the product, so the height is rounded down to whole pixels.
			adHeight = (int) (screenWidth * aspectRatio);
			// The transparent drawable clears any earlier ad before the loader supplies the new
			// image.
			adImage.setImageResource(R.drawable.transparent_pic);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setLayoutParams(new LayoutParams(screenWidth, adHeight));
			imageLoader.displayImage(adImage, currentAd.getBigPicPath(), displayOptions);
			adImage.setOnClickListener(clickListener);
			labelText.setVisibility(GONE);
		}
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_recommend_ad, this);
		rootLayout = (ViewGroup) findViewById(R.id.recommend_ad_root_layout);
		adImage = (ImageView) findViewById(R.id.recommend_ad_img);
		labelText=(TextView)findViewById(R.id.recommend_ad_label);
		logTag = this.getClass().getSimpleName();
		dataManager = App.getInstance().getDataManager();
		banners = new ArrayList<BannerAdsModel>();
		jsonCache = new JsonResultCache(context);
		imageLoader = ImageLoader.getInstance(context);
		// The same background drawable stands in while loading, for an empty path and on failure,
		// and loaded images are kept both in memory and on disk.
		displayOptions=new DisplayOptionsBuilder()
		.showImageOnLoading(R.drawable.top_gallery_pic_bg)
		.showImageForEmptyUri(R.drawable.top_gallery_pic_bg)
		.showImageOnFail(R.drawable.top_gallery_pic_bg)
		.cacheInMemory()
		.cacheOnDisk()
		.build();
	}

	public final JsonResultCache getJsonCache() {
		return jsonCache;
	}

	public final void load(String requestKey, RequestParams requestParam) {
		this.requestKey = requestKey;
		this.requestParam = requestParam;
		// 是否使用缓存
		if (jsonCache.isEnabled()) {
			loadFromJson(jsonCache.getCachedJson());
		}
		if (!CommonUtils.isBlank(this.requestKey)) {
			// A blank key skips the network call, leaving only whatever the cache supplied.
			dataManager.get(this.requestKey + this.requestParam.encode(),
					new RecommendAdLoadCallback(this));
		}
	}

	public final void reload() {
		load(requestKey, requestParam);
	}
}
