/*
 * Shows a paged, pull-to-refresh news list for the category in the intent extra "express_type", 15
 * items per request, titled from the "title" extra. onCreate builds the footer, list and adapter,
 * then checkNetworkAndLoad either shows an error when no network is active or requests the next
 * page. Each request hands the data manager a callback built with this activity and the refresh
 * flag. parseNews turns a reply into items and updates newsTotal, and showNoMoreNews chooses
 * between the error page and the no-more-records footer.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.joke.adapter.NewsListAdapter;
import com.mivaro.market.ui.widget.DropRefreshListView;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.util.LogUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends FinalFragmentActivity implements TopBarCallBack {

	static final String TAG = NewsActivity.class.getSimpleName();
	
	DropRefreshListView newsListView;
	LinkedList<NewModel> newsList;
	NewsListAdapter newsAdapter;
	View footView;
	LinearLayout footLoadLayout;
	LinearLayout footNotRecordLayout;
	private Button footRetryButton;
	
	int newsTotal;
	int newsPage;

	LoadStateView loadingController;
	private String expressType;

	boolean isLoading;
	
	
	/**
	 * Returns null both on JSONException and when the reply has no "result" key, while "result":
	 * [] gives an empty list. "count" is read after the items, so a failure while parsing them
	 * leaves newsTotal unchanged.
	 */
	protected final LinkedList<NewModel> parseNews(String datas) {
		LinkedList<NewModel> newsItems = null;
		try {
			JSONObject jsonObject = new JSONObject(datas);
			if (jsonObject.has("result")) {
				newsItems = new LinkedList<NewModel>();
				JSONArray newsArray = jsonObject.getJSONArray("result");

				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject news = newsArray.getJSONObject(i);
					NewModel newItem = new NewModel();
					if (news.has("id")) {
						String date = news.getString("id");
						newItem.setId(date);
					}
					if (news.has("title")) {
						String title = news.getString("title");
						newItem.setTitle(title);
					}
					if (news.has("summary")) {
						String summary = news.getString("summary");
						newItem.setSummary(summary);
					}
					if (news.has("img")) {
						String img = news.getString("img");
						newItem.setImg(img);
					}
					if (news.has("ord")) {
						String ord = news.getString("ord");
						newItem.setOrd(ord);
					}
					newsItems.offerLast(newItem);
				}
			}
			if (jsonObject.has("count")) {
				String count = jsonObject.getString("count");
				newsTotal = Integer.valueOf(count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			newsItems = null;
		}
		return newsItems;
	}
	
	void requestNews(boolean isRefresh) {
		int page;
		// A refresh asks for page 1. Otherwise the request is newsPage + 1, so newsPage 0 at start
		// gives page 1. newsPage is not advanced here.
		if (isRefresh) {
			page = 1;
		} else {
			page = newsPage+1;
		}
		RequestParams params = new RequestParams();
		params.put("class", expressType);
		params.put("limit", "15");
		params.put("page", String.valueOf(page));
		String url = App.appJsonUrl+"/news.php?"+params.encode();
		LogUtil.debug(TAG, "wholeUrl="+url);
		App.getInstance().getDataManager().get(url, new NewsLoadCallback(this, isRefresh));
	}
	
	final void checkNetworkAndLoad() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// With no active network, or one that is not available, the error is shown and no request
		// is sent.
		if (info == null || !info.isAvailable()) {
			loadingController.showError("抱歉，找不到网络信号~~");
		} else {
			// Both the error and loading views are hidden before the request is sent.
			loadingController.hideError();
			loadingController.hideLoading();
			requestNews(false);
		}
	}
	
	/**
	 * 列表为空时显示加载失败，否则显示没有更多记录
	 */
	void showNoMoreNews() {
		// With no items the whole screen shows a load failure; with items, only the footer changes
		// to no more records.
		if (newsList.size() == 0) {
			loadingController.showError("获取数据失败");
		} else {
			loadingController.hideLoading();
			footLoadLayout.setVisibility(View.GONE);
			footNotRecordLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.isSearchBarShown();
		String type = getIntent().getStringExtra("title");
		topBar.setTitle(type);
		topBar.setSearchButtonVisibility(View.VISIBLE);
		topBar.setDownloadVisibility(View.VISIBLE);
	}

	@Override
	public final void onTitleClick() {
		newsListView.setSelection(1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		Intent intent = getIntent();
		expressType = intent.getStringExtra("express_type");
		loadingController = new LoadStateView(this, R.id.loading_news);
		loadingController.setRetryListener(new NewsRetryListener(this));
		footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_footview, null);
		footLoadLayout = (LinearLayout) footView.findViewById(R.id.loadLayout);
		footNotRecordLayout = (LinearLayout) footView.findViewById(R.id.not_record_layout);
		footRetryButton = (Button) footView.findViewById(R.id.retry_button);
		footRetryButton.setOnClickListener(new NewsRetryClickListener(this));
		footView.setVisibility(View.GONE);
		
		newsListView = (DropRefreshListView) findViewById(R.id.dropRefreshListView);
		newsListView.addFooterView(footView);
		
		// The list is created before the adapter, which is built over this same instance.
		newsList = new LinkedList<NewModel>();
		newsAdapter = new NewsListAdapter(getApplicationContext(), newsList);
		newsListView.setAdapter(newsAdapter);
		newsListView.setRefreshListener(new NewsRefreshListener(this));
		newsListView.setOnScrollListener(new NewsScrollListener2(this));
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));
		
		// Called last, after the views and adapter it updates exist.
		checkNetworkAndLoad();
	}
}
