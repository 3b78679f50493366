/*
 * Shows a paged, pull-to-refresh list of jokes fetched as JSON, 14 per request, and fetches one
 * recommendation after each page. onCreate builds the list, footer and loading view, asks for the
 * first page, and registers a broadcast receiver for download and install actions, which onDestroy
 * unregisters. Each request hands the data manager a callback built with this activity and the
 * refresh flag. Shared state is jokeList, which the adapter displays, the page and total counters,
 * isLoading, and recommendPending, which pairs each recommend request with the end of loading.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.core.model.RecommendModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.joke.adapter.JokeAdapter;
import com.mivaro.market.ui.widget.DropRefreshListView;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.util.LogUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnotationJokeActivity extends FinalFragmentActivity implements TopBarCallBack {

	DropRefreshListView jokeListView;
	
	/**
	 * Holds Object rather than a joke type, but onActivityResult casts the element at
	 * currentPosition to ConnotationJokeModel, so that element must be a joke. The adapter is
	 * built over this same instance, so the list must be changed in place, not replaced.
	 */
	LinkedList<Object> jokeList = new LinkedList<Object>();
	int jokeLimit;
	/**
	 * jokeTotal is overwritten by parseJokes from the reply's "total". jokePage is the last page
	 * loaded, because requestJokes asks for jokePage + 1 unless it is refreshing.
	 */
	int jokeTotal;
	int jokePage;
	
	int recommendTotal;
	int recommendPage;
	/**
	 * Toggled by requestNextRecommend. It is true between sending a recommend request and the call
	 * that ends loading.
	 */
	private boolean recommendPending;
	
	JokeAdapter jokeAdapter;
	View footView;
	LinearLayout footLoadLayout;
	LinearLayout footNotRecordLayout;
	private Button footRetryButton;
	
	LoadStateView loadingController;
	/**
	 * Set true by requestJokes and cleared only by onJokesLoaded and onJokesNotLoaded.
	 */
	boolean isLoading;
	
	/**
	 * Index into jokeList, written through setCurrentPosition and read in onActivityResult.
	 */
	private int currentPosition;
	
	/**
	 * Created with the activity itself, registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver downloadReceiver = new JokeBroadcastReceiver(this);

	
	/**
	 * Parses one page of jokes. It returns an empty list when "data" is absent. It returns null
	 * only when the text is not valid JSON or a field has the wrong JSON type or a non-numeric
	 * value where a number is expected, so callers can tell
	 * a failed parse from an empty page. It also overwrites jokeTotal.
	 */
	LinkedList<ConnotationJokeModel> parseJokes(String datas) {
		LinkedList<ConnotationJokeModel> connotationJokesList = null;
		try {
			connotationJokesList = new LinkedList<ConnotationJokeModel>();
			JSONObject jsonObject = new JSONObject(datas);
			// total is stored before "data" is read, so a page that later fails to parse has still
			// updated jokeTotal.
			if (jsonObject.has("total")) {
				// Fields are read as text and then converted, so both the JSON number 12 and the
				// string "12" give 12. Text such as "12a" throws NumberFormatException, and the
				// whole page becomes null.
				String total = jsonObject.getString("total");
				jokeTotal = Integer.valueOf(total);
			}
			if (jsonObject.has("data")) {
				JSONArray jokeJsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jokeJsonArray.length(); i++) {
					JSONObject joke = jokeJsonArray.getJSONObject(i);
					ConnotationJokeModel connotationJokeModel = new ConnotationJokeModel();
					// Absent keys leave the model's defaults in place, so an item with no known
					// fields still becomes one entry.
					if (joke.has("id")) {
						String id = joke.getString("id");
						connotationJokeModel.setId(Integer.valueOf(id));
					}
					if (joke.has("content")) {
						String content = joke.getString("content");
						connotationJokeModel.setContent(content);
					}
					if (joke.has("praise_num")) {
						String praiseNum = joke.getString("praise_num");
						connotationJokeModel.setPraiseNum(Integer.valueOf(praiseNum));
					}
					if (joke.has("tread_num")) {
						String treadNum = joke.getString("tread_num");
						connotationJokeModel.setTreadNum(Integer.valueOf(treadNum));
					}
					if (joke.has("publish_time")) {
						String publishTime = joke.getString("publish_time");
						connotationJokeModel.setPublishTime(Long.valueOf(publishTime));
					}
					if (joke.has("comment_num")) {
						String commentNum = joke.getString("comment_num");
						connotationJokeModel.setCommentNum(Integer.valueOf(commentNum));
					}
					if (joke.has("provider")) {
						String provider = joke.getString("provider");
						connotationJokeModel.setProvider(provider);
					}
					connotationJokesList.offerLast(connotationJokeModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			connotationJokesList = null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			connotationJokesList = null;
		}
		return connotationJokesList;
	}

	/**
	 * 请求内涵段子成员
	 */
	void requestJokes(boolean isRefresh) {
		int page;
		// Loading is marked before the request is sent, so the flag shows a request in flight
		// until one of the finish methods clears it.
		isLoading = true;
		// With jokePage 3, a load-more asks for page 4, while a refresh always asks for page 1.
		// jokePage is not advanced here.
		if (!isRefresh) {
			page = jokePage + 1;
		} else {
			page = 1;
		}
		RequestParams params = new RequestParams();
		params.put("limit", "14");
		params.put("page", String.valueOf(page));
		String url = App.appJsonUrl + "/joke_get.php?" + params.encode();
		LogUtil.debug("ConnotationJokeActivity", "getConnotationJokes() wholeUrl="+url);
		// The callback gets isRefresh so the reply can be handled as either a refresh or a
		// load-more.
		App.getInstance().getDataManager().get(url, new JokeListCallback(this, isRefresh));
	}
	
	/**
	 * Builds one RecommendModel from the first element of "data" only, which matches the limit of
	 * 1 in requestRecommends. When "data" is absent or empty it returns an empty model rather than
	 * null, and it returns null on JSONException. Like parseJokes, it overwrites a total field,
	 * here recommendTotal.
	 */
	final RecommendModel parseRecommend(String result) {
		RecommendModel recommendModel = null;
		try {
			JSONObject obj = new JSONObject(result);
			recommendModel = new RecommendModel();
			if (obj.has("total")) {
				String total = obj.getString("total");
				recommendTotal = Integer.valueOf(total);
			}
			if (obj.has("data")) {
				JSONArray data = obj.getJSONArray("data");
				if (data.length() > 0) {
					JSONObject recommend = data.getJSONObject(0);
					if (recommend.has("type")) {
						String type = recommend.getString("type");
						recommendModel.setType(Integer.valueOf(type));
					}
					if (recommend.has("app_name")) {
						String appName = recommend.getString("app_name");
						recommendModel.setAppName(appName);
					}
					if (recommend.has("soft_id")) {
						String softId = recommend.getString("soft_id");
						// soft_id, and soft_vcode below, skip conversion for an empty string or
						// the text "null". getString yields that text for a JSON null, so the
						// model's default is kept.
						if(softId != null && !"".equals(softId) && !"null".equals(softId))
							recommendModel.setSoftId(Integer.valueOf(softId));
					}
					if (recommend.has("soft_editor_recommend")) {
						String editorReocommend = recommend.getString("soft_editor_recommend");
						recommendModel.setEditorRecommend(editorReocommend);
					}
					
					if (recommend.has("app_pack")) {
						String appPack = recommend.getString("app_pack");
						recommendModel.setAppPackage(appPack);
					}
					if (recommend.has("h5_url")) {
						String h5Url = recommend.getString("h5_url");
						recommendModel.setHtml5Url(h5Url);
					}
					if (recommend.has("http_url")) {
						String httpUrl = recommend.getString("http_url");
						recommendModel.setHttpUrl(httpUrl);
					}
					if (recommend.has("picture")) {
						String picture = recommend.getString("picture");
						recommendModel.setPicture(picture);
					}
					if (recommend.has("topic_id")) {
						String topicId = recommend.getString("topic_id");
						recommendModel.setTopicId(topicId);
					}
					if (recommend.has("soft_logo")) {
						String softLogo = recommend.getString("soft_logo");
						recommendModel.setSoftLogoPath(softLogo);
					}
					if (recommend.has("soft_download")) {
						String softDowload = recommend.getString("soft_download");
						recommendModel.setSoftDownloadPath(softDowload);
					}
					if (recommend.has("soft_vcode")) {
						String softVCode = recommend.getString("soft_vcode");
						if(softVCode != null && !"".equals(softVCode) && !"null".equals(softVCode))
							recommendModel.setVersionCode(Integer.valueOf(softVCode));
					}
					if (recommend.has("soft_ver")) {
						String softVer = recommend.getString("soft_ver");
						recommendModel.setVersionName(softVer);
					}
					if(recommend.has("soft_size")){
						String softSize = recommend.getString("soft_size");
						recommendModel.setApkSize(softSize);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			recommendModel = null;
		}
		return recommendModel;
	}
	
	/**
	 * 请求推荐内容
	 */
	void requestRecommends(boolean isRefresh) {
		// Recommendations are paged on their own counter, recommendPage, one item per page.
		int page = isRefresh ? 1 : recommendPage + 1;
		RequestParams params = new RequestParams();
		params.put("limit", "1");
		params.put("page", String.valueOf(page));
		String url = App.appJsonUrl + "/joke_get_ad.php?" + params.encode();
		LogUtil.debug("ConnotationJokeActivity", "getRecommends() wholeUrl=" + url);
		App.getInstance().getDataManager().get(url, new RecommendCallback(this, isRefresh));
	}
	
	/**
	 * 请求下一条推荐：每页段子后取一条推荐，其回复（成功或失败）到达后结束加载
	 */
	void requestNextRecommend(boolean isRefresh) {
		// Calls must come in pairs: the first sends the recommend request and the second ends
		// loading. An unpaired call leaves the flag true, so the next page would skip its
		// recommend request and finish at once.
		if (!recommendPending) {
			recommendPending = true;
			requestRecommends(isRefresh);
		} else {
			recommendPending = false;
			onJokesLoaded(isRefresh);
		}
	}
	
	/**
	 * 数据加载成功后结束加载状态并刷新列表
	 */
	void onJokesLoaded(boolean isRefresh) {
		// Shows the loading footer again and hides the no-more-records footer, undoing what
		// onJokesNotLoaded set after a failed load-more. It then redraws the list from jokeList.
		isLoading = false;
		// Only a refresh ends the pull-to-refresh state; a load-more leaves it alone.
		if (isRefresh) {
			jokeListView.finishRefresh();
		}
		loadingController.hideLoading();
		footLoadLayout.setVisibility(View.VISIBLE);
		footNotRecordLayout.setVisibility(View.GONE);
		jokeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 没有取到数据时：列表为空则显示错误页，加载更多则显示没有更多记录
	 */
	void onJokesNotLoaded(boolean isRefresh) {
		isLoading = false;
		if (isRefresh) {
			jokeListView.finishRefresh();
		}
		// There are three cases. An empty list shows the error page and keeps the loading footer.
		// A load-more with existing items switches the footer to no more records. A refresh with
		// existing items keeps both the footer and the items.
		if (jokeList.size() == 0) {
			loadingController.showError("");
			footLoadLayout.setVisibility(View.VISIBLE);
			footNotRecordLayout.setVisibility(View.GONE);
		} else if (!isRefresh) {
			footLoadLayout.setVisibility(View.GONE);
			footNotRecordLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Redraws the list without touching the loading state or the footers.
	 */
	void notifyJokesChanged() {
		jokeAdapter.notifyDataSetChanged();
	}
	
	public final void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
			case RESULT_OK:
				// Any RESULT_OK, whatever the requestCode, adds one to the comment count of the
				// joke at currentPosition locally, without refetching.
				ConnotationJokeModel joke = (ConnotationJokeModel) jokeList.get(currentPosition);
				joke.setCommentNum(joke.getCommentNum()+1);
				jokeAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
	
	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.isSearchBarShown();
		topBar.setTitle("内涵段子");
	}

	@Override
	public final void onTitleClick() {
		jokeListView.setSelection(1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connotation_joke);
		// The loading state is shown first and stays until onJokesLoaded or onJokesNotLoaded
		// replaces it.
		loadingController = new LoadStateView(this, R.id.fl_connotation_joke_loading);
		loadingController.setRetryListener(new JokeRefreshListener(this));
		loadingController.showLoading();
		footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_footview, null);
		footLoadLayout = (LinearLayout) footView.findViewById(R.id.loadLayout);
		footNotRecordLayout = (LinearLayout) footView.findViewById(R.id.not_record_layout);
		footRetryButton = (Button) footView.findViewById(R.id.retry_button);
		footRetryButton.setOnClickListener(new JokeRetryClickListener(this));
		footView.setVisibility(View.GONE);
		jokeListView = (DropRefreshListView) findViewById(R.id.dropRefreshListView_connotation);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		jokeListView.addFooterView(footView);
		
		jokeAdapter = new JokeAdapter(this, jokeList);
		jokeListView.setAdapter(jokeAdapter);
		jokeListView.setRefreshListener(new ConnotationJokeRefreshListener(this));
		jokeListView.setOnScrollListener(new JokeScrollListener(this));
		jokeListView.setOnItemClickListener(new JokeItemClickListener(this));
		// jokePage starts at 0, so this first non-refresh request asks for page 1.
		requestJokes(false);
		// Registered after the first request is sent. The receiver gets these actions until
		// onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("onFailed");
		intentFilter.addAction("onenque");
		intentFilter.addAction("onSuccess");
		intentFilter.addAction("onPaused");
		intentFilter.addAction("onStart");
		intentFilter.addAction("onDelete");
		intentFilter.addAction("action_apk_file_delete");
		intentFilter.addAction("action_installed_app_change");
		intentFilter.addAction("action_apk_installing");
		registerReceiver(downloadReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(downloadReceiver);
	}
}
