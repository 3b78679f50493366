/*
 * Shows a paged list of shopping promotions under a title bar. onCreate sets the layout, title bar
 * and HTTP client, and runs initData to find the list view and resize the top bar. It then binds
 * an empty promotion list to ShoppingAdapter, attaches a ListScrollLoader as the scroll listener,
 * and ends in the loading state. onRequestResult turns each request outcome into a message for
 * PromotionHandler: 100 carries the response body, and 103 carries a status 0, 1 or 2.
 */
package com.mivaro.market.activitygroup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.activity.BaseActivity;
import com.mivaro.market.adapter.ShoppingAdapter;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.PromotionData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuningActivity extends BaseActivity implements View.OnClickListener,
		HttpCallback {
	private TitleBar titleBar;
	private ListView listView;
	protected HttpClient httpClient;
	protected String searchText = "";
	String emptyHint = "";
	LoadingView loadingFrame;
	ListScrollLoader scrollHelper;
	ShoppingAdapter shoppingAdapter;
	/**
	 * The list given to the adapter; onRequestResult checks its size to tell an empty first page
	 * from the end of the data.
	 */
	List<PromotionData> promotions = null;
	private String city = "南京市";
	int pageIndex = 0;
	private final int pageSize = 5;
	Context context;
	private View topBar;
	private Handler handler = new PromotionHandler(this);

	@Override
	public void onClick(View view){
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		context = SuningActivity.this;
		this.titleBar = new TitleBar(this, R.drawable.btn_back_bg, "星购");
		
		titleBar.hideDownloadButton();
		titleBar.showSettingButton();
		httpClient = new HttpClient();
		initData();
		// 初始化loadingFrame
		loadingFrame = new LoadingView(this, R.id.frame_listview_shopping);
		loadingFrame.showLoading();
		
		pageIndex = 0;
		promotions = new ArrayList<PromotionData>();
		
		if (loadingFrame != null) {
			loadingFrame.hideLoading();
			loadingFrame.showContent();
		}
		loadingFrame = new LoadingView(this, R.id.frame_listview_shopping);
		
		if (scrollHelper != null) {
			scrollHelper.reset();
			scrollHelper.release();
		}
		
		// Relies on initData having already set listView; with a null listView the loader and
		// adapter calls would fail.
		scrollHelper = new ListScrollLoader(this, listView);
		scrollHelper.setLoadListener(new PromotionLoadListener(this));
		
		shoppingAdapter = new ShoppingAdapter(context, promotions);
		listView.setAdapter(shoppingAdapter);
		listView.setOnScrollListener(scrollHelper);
		loadingFrame.showLoading();
	}

	@Override
	protected final void initData() {
		super.initData();
		listView = (ListView) findViewById(R.id.listView_shopping);
		topBar = findViewById(R.id.top_bar);
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
		layoutparams.height = AppUtils.dpToPx(90, 1);
		topBar.setLayoutParams(layoutparams);
	}

	/**
	 * Page size is fixed at 5; for example pageIndex 2 gives "appChannel=android&page=2&limit=5".
	 */
	public static String buildQueryString(int pageIndex) {
		StringBuilder builder = new StringBuilder();
		builder.append("appChannel=android&page=").append(pageIndex).append(
				"&limit=").append(5);
		return builder.toString();
	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	public final void onRequestResult(int result, String privacyPath,
			Map<String, List<String>> responseHeaders, String responseContent,
			Exception exception) {
		// Results 3, 4 and 2 all post 103 with 0; result 2 also prints the exception. Other result
		// codes post nothing.
		if (result == 3) {
			handler.sendMessage(handler.obtainMessage(103, 0));
		} else if (result == 1) {
			// A null or whitespace-only body counts as empty.
			if (responseContent != null
					&& !TextUtils.isEmpty(responseContent.trim())) {
				String logText = "responseContent22:--" + responseContent
						+ "----------->" + responseContent.length();
				handler.sendMessage(handler.obtainMessage(100, responseContent));
			} else {
				// An empty body posts 103 with 2 when nothing has loaded yet, and 103 with 1 when
				// earlier pages exist.
				if (promotions.size() == 0) {
					handler.sendMessage(handler.obtainMessage(103, 2));
				} else {
					handler.sendMessage(handler.obtainMessage(103, 1));
				}
				
			}
		} else if (result == 4) {
			handler.sendMessage(handler.obtainMessage(103, 0));
		} else if (result == 2) {
			handler.sendMessage(handler.obtainMessage(103, 0));
			exception.printStackTrace();
		}
	}

	@Override
	public final void onEvent() {
		
	}

}
