/*
 * Lists topics in pages of five with scroll-triggered loading, and opens a topic's app list on
 * tap. onCreate reads the class id and top-bar flag from the intent, builds the title bar, loading
 * view and ListScrollLoader, binds the shared dataList to the adapter and shows the loading state.
 * Network results arrive in onResponse, which only turns response codes into handler messages.
 * handleMessage then parses pages, appends them, advances page, and drives the loading view and
 * the list footer.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activitygroup.SpecialSoftWareListActivity;
import com.mivaro.market.adapter.SpecialAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.SpecialData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.loader.ListScrollLoader;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialActivity extends BaseActivity
		implements
			AdapterView.OnItemClickListener,
			HttpCallback {

	protected String url = "";
	protected HttpClient httpClient;
	SpecialAdapter adapter;
	List<SpecialData> dataList = null;
	private ListView listView;
	private ListScrollLoader loadMoreHelper;
	private LoadingView loadingView;
	private ImageLoader imageLoader;
	/**
	 * Defaults to "1"; an intent whose extras lack CLASSID sets it to null, which buildQuery and
	 * onItemClick treat as empty.
	 */
	private String classId = "1";
	private TitleBar titleBar;
	private View topBarView;
	/**
	 * Number of pages loaded so far; handleMessage increments it after each page that parses.
	 */
	int page = 0;
	Context context;
	String requestUrl;
	private LinearLayout topLayout;
	private boolean showTopBar = false;

	/**
	 * Builds the query for one page of five. For example, page 2 with classId "1" gives
	 * page=2&limit=5&sys=android&class=1, while a null or empty classId drops both the sys and the
	 * class parameters.
	 */
	public final String buildQuery(int page) {
		if (TextUtils.isEmpty(classId)) {
			return "page=" + page + "&limit=5";
		} else {
			return "page=" + page + "&limit=5&sys=android&class=" + classId;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_activity_layout);
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			classId = extras.getString("CLASSID");
			showTopBar = extras.getBoolean("isShowTopBar");
		}
		listView = (ListView) findViewById(R.id.lv_software);
		imageLoader = new ImageLoader(this, 4);
		httpClient = new HttpClient();
		TitleBar.initListView(listView);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topBarView = findViewById(R.id.top_bar);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBarView
				.getLayoutParams();
		// The top bar height comes from AppUtils.scaleSize for a base of 90; the params are
		// applied after the title bar is set up.
		layoutParams.height = AppUtils.scaleSize(90, 1);
		titleBar = new TitleBar(this);
		titleBar.initViews();
		titleBar.setLeftIcon(R.drawable.fanhui);
		titleBar.setTitle("精彩专题");
		titleBar.showLeftButton();
		topBarView.setLayoutParams(layoutParams);
		if (showTopBar) {
			topLayout.setVisibility(View.VISIBLE);
		}
		page = 0;
		dataList = new ArrayList<SpecialData>();
		// Any earlier loading view or loader is released before being replaced, so re-running this
		// setup does not leave the old ones active.
		if (loadingView != null) {
			loadingView.hideLoading();
			loadingView.release();
		}
		loadingView = new LoadingView(this, R.id.frame_listView_software);
		if (loadMoreHelper != null) {
			loadMoreHelper.reset();
			loadMoreHelper.release();
		}
		loadMoreHelper = new ListScrollLoader(this, listView);
		loadMoreHelper
				.setOnLoadMoreListener(new LoadMoreListener2(this));
		// The adapter holds the same dataList that handleMessage appends to, so
		// notifyDataSetChanged is enough to show new pages.
		adapter = new SpecialAdapter(dataList, this.context);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(loadMoreHelper);
		listView.setOnItemClickListener(this);
		loadingView.showLoading();
	}

	@Override
	public final void onResponse(final int responseCode, final String url,
			final Map<String, List<String>> headers, final String responseText,
			final Exception e) {
		// Codes 2, 3 and 4 are all reported as error type 0. Code 1 with an empty body means no
		// data at all when nothing is loaded yet (type 2), or the end of the list otherwise (type
		// 1).
		if (responseCode == 3) {
			handler.sendMessage(handler.obtainMessage(103, 0));
		} else if (responseCode == 1) {
			if (responseText.equals("")) {
				if (dataList.size() == 0) {
					handler.sendMessage(handler.obtainMessage(103, 2));
				} else {
					handler.sendMessage(handler.obtainMessage(103, 1));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(100,
						responseText));
			}
		} else if (responseCode == 4) {
			handler.sendMessage(handler.obtainMessage(103, 0));
		} else if (responseCode == 2) {
			handler.sendMessage(handler.obtainMessage(103, 0));
			e.printStackTrace();
		}
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 100 : {
				loadingView.hideLoading();
				Gson gson = new Gson();
				try {
					Type type = new SpecialListType(this).getType();
					List<SpecialData> list = gson.fromJson(
							(String) msg.obj, type);
					// page only advances after a page parses, so a failed parse leaves page
					// unchanged.
					dataList.addAll(list);
					page++;
					loadMoreHelper.loadFinished();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// A malformed page is handled the same way as a network error.
					handler.sendMessage(handler.obtainMessage(103, 0));
				}

			}
				break;

			case 103 :
				int type = (Integer) msg.obj;
				switch (type) {
					case 0 :// 出错
						// With an empty list the full-screen retry is shown; with items already
						// shown, only the load-more footer reports the failure, so the list stays
						// visible.
						if (dataList.size() == 0) {
							loadingView.showRetry("",
									new RetryListener(this));
						} else {
							loadMoreHelper.loadFailed();
							loadingView.hideLoading();
						}
						break;

					case 1 :// 已经到达底部
						loadingView.hideLoading();
						loadMoreHelper.noMoreData();
						break;
					case 2 :// 列表数据为空
						loadingView.hideLoading();
						loadingView.showMessage("抱歉,没有找到相关数据");
						break;

					default :
						break;
				}

				break;

			case 102 :
				loadingView.showLoading();
				break;

			default :
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// No header is added to this list, so position indexes dataList directly.
		SpecialData specialData = dataList.get(position);
		if (specialData != null && specialData.getSpecialId() != null) {
			final String webPathprefix;
			if (TextUtils.isEmpty(classId)) {
				// The detail URL prefix always ends with '&'; sys=android is added only when a
				// class id is set.
				webPathprefix = ApiConfig.SPECIAL_DETAIL_URL
						+ specialData.getSpecialId() + "&";
			} else {
				webPathprefix = ApiConfig.SPECIAL_DETAIL_URL
						+ specialData.getSpecialId()
						+ "&sys=android&";
			}

			Bundle bundle = new Bundle();
			bundle.putString("webPathprefix", webPathprefix);
			bundle.putString("specialname", specialData.getSpecialName());
			bundle.putString("special_logo", specialData.getBigPicPath());
			bundle.putString("special_description",
					specialData.getDescription());
			Intent intent = new Intent(SpecialActivity.this,
					SpecialSoftWareListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
