package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.BannerAdsModel;
import com.mivaro.market.ui.adapter.BannerGalleryAdapter;
import com.mivaro.market.ui.widget.ecogallery.EcoGallery;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.JsonResultCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Rotating banner of ads: a looping gallery that turns every 3 s, with one indicator per ad. It
 * loads from cached JSON first, then from the network.
 */
public class BannerAdsView extends RelativeLayout {

	/** At most this many ads are shown. */
	private static final int MAX_ADS = 6;

	Context context;
	ViewGroup bannerContainer;
	EcoGallery gallery;
	View emptyView;
	private LinearLayout indicatorLayout;
	ImageView[] indicators;
	private static String logTag;
	private String ownerTag;
	private HttpClient2 dataManager;
	private String requestKey;
	private RequestParams requestParam;
	ArrayList<BannerAdsModel> adsList;
	int adsCount;
	int currentPosition;
	boolean loopEnabled = true;
	private BannerGalleryAdapter adapter;
	private JsonResultCache jsonCache;
	BannerAdsHandler handler;

	/** Built from code: ready at once. */
	public BannerAdsView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/** Inflated from a layout: the owner calls init(). */
	public BannerAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void init() {
		LayoutInflater.from(context).inflate(R.layout.view_banner_ads, this);
		bannerContainer = (ViewGroup) findViewById(R.id.banner_container);
		gallery = (EcoGallery) findViewById(R.id.banner_gallery);
		indicatorLayout = (LinearLayout) findViewById(R.id.banner_indicators);
		emptyView = indicatorLayout;
		logTag = this.getClass().getSimpleName();
		dataManager = App.getInstance().getDataManager();
		adsList = new ArrayList<BannerAdsModel>();
		jsonCache = new JsonResultCache(context);
		handler = new BannerAdsHandler(new WeakReference<BannerAdsView>(this));
		adapter = new BannerGalleryAdapter(adsList, context, loopEnabled, MAX_ADS);
		adapter.registerDataSetObserver(new BannerAdsDataObserver(this));
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new BannerAdsClickListener(this));
		gallery.setOnPageSelectedListener(new BannerPageChangeListener(this));
		gallery.setOnTouchListener(new BannerAdsTouchListener(this));
	}

	/** Tag of the page the banner heads. */
	public final void setOwnerTag(String ownerTag) {
		this.ownerTag = ownerTag;
	}

	public final JsonResultCache getJsonCache() {
		return jsonCache;
	}

	/**
	 * Shows the ads of the JSON list and restarts the rotation; a list that does not parse hides
	 * the banner.
	 */
	final void loadFromJson(String j) {
		handler.removeMessages(BannerAdsHandler.ADS_SWITCH_MESSAGE);
		adsList.clear();
		try {
			List<BannerAdsModel> model = new Gson().fromJson(j,
					new BannerAdsListType(this).getType());
			adsList.addAll(model);
			if (jsonCache.isEnabled()) {
				jsonCache.cacheJson(j);
			}
			bannerContainer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.d(logTag, "json 解析异常");
			bannerContainer.setVisibility(View.GONE);
		}
		adsCount = Math.min(MAX_ADS, adsList.size());
		indicatorLayout.removeAllViews();
		indicators = new ImageView[adsCount];
		for (int i = 0; i < adsCount; i++) {
			indicators[i] = new ImageView(context);
			indicators[i].setBackgroundResource(R.drawable.icon_bar_unfocus);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			indicatorLayout.addView(indicators[i], params);
		}
		adapter.notifyDataSetChanged();
		if (adsCount > 0) {
			// A looping gallery starts mid-range on the first ad, so it can be turned both ways.
			int start = loopEnabled ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % adsCount : 0;
			gallery.setSelection(start);
			handler.sendEmptyMessageDelayed(BannerAdsHandler.ADS_SWITCH_MESSAGE, 3000L);
		}
	}

	/**
	 * Cached JSON is shown first; then, unless requestKey is blank, the list is asked for again.
	 */
	public final void load(String requestKey, RequestParams requestParam) {
		this.requestKey = requestKey;
		this.requestParam = requestParam;
		if (jsonCache.isEnabled()) {
			loadFromJson(jsonCache.getCachedJson());
		}
		if (!CommonUtils.isBlank(this.requestKey)) {
			dataManager.get(this.requestKey + this.requestParam.encode(),
					new BannerAdsLoadCallback(this));
		}
	}

	public final void reload() {
		load(requestKey, requestParam);
	}
}
