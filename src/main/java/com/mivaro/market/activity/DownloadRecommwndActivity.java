/*
 * Shows a paged list of apps fetched from the server, with load-more on scroll and a retry screen
 * when the first page fails. Like the download screen, onCreate defers initData and onSetup until
 * DownloadService has initialised, registering a DataInitReceiver in the meantime. Request results
 * arrive in onRequestResult, which turns each result code into handler message 100 carrying the
 * response JSON or message 103 carrying a sub-code. handleMessage either parses the JSON with
 * Gson, appends it to dataList, advances page and refreshes the adapter, or updates the loading
 * view and the scroll loader. The page counter, the loading flag and pendingRefresh are shared
 * between these callbacks and onResume.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.R;
import com.mivaro.market.adapter.SoftListAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadRecommwndActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpCallback {
	SoftListAdapter listAdapter;
	private LoadingView loadingView;
	private ImageLoader imageLoader;
	private ListView listView;
	private ListScrollLoader pagingHelper;
	private List<SoftlistData> dataList;
	/**
	 * Stays -1 when the launching intent gives no list_type; it is passed to the adapter.
	 */
	private int listType = -1;
	DataInitReceiver initReceiver;
	private WifiTipReceiver networkReceiver;

	String webPathPrefix;
	Context context;
	/**
	 * Counts successfully parsed pages, advancing only after a page has been appended.
	 */
	int page = 0;
	int pageSize = 10;
	boolean loading = false;
	private String errorMessage = "";
	/**
	 * Set when the first page fails and the retry screen is shown; onResume then restarts loading
	 * once and clears it.
	 */
	private boolean pendingRefresh = false;
	private boolean firstLoad = true;

	@Override
	protected final void initData() {
		setContentView(R.layout.download_activity_layout);
		context = this;
	}

	/**
	 * 根据页码生成对应的post参数，返回字符串
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static String buildPageParams(int page, int pageSize) {
		// For example, page 2 with pageSize 10 gives "page=2&limit=10"; both values are ints, so
		// nothing needs encoding.
		String param="page=" +page+ "&limit="+pageSize;
		return param;
	}

	/**
	 * 处理Handler传过来的信息
	 */
	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		// 处理请求返回数据
		case 100:
			loadingView.hideLoading();
			Gson gson = new Gson();
			try {
				// The response must be a JSON array of SoftlistData objects; any parse failure
				// falls through to the catch below.
				Type type = new TypeToken<List<SoftlistData>>() {
				}.getType();
				List<SoftlistData> datas = gson.fromJson(
						(String) message.obj, type);
				// The scroll loader is told the load finished before the new items are appended.
				pagingHelper.onLoadComplete();

				dataList.addAll(datas);

				Log.e("TAG", ""+datas.size());
				// page advances only after the items were appended, so a failed parse leaves it
				// unchanged.
				page++;
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// A parse failure is reported through message 103 with sub-code 2, the same path
				// used for request errors, so the retry handling below applies to it too.
				errorMessage = getString(R.string.request_data_err);
				handler.sendMessage(handler.obtainMessage(103, Integer.valueOf(2)));
				e.printStackTrace();
			}
			break;
		// 请求异常返回处理
		case 103:
			// Sub-codes: 1 means an empty response after some data was already shown, 2 is an
			// error, and 3 is an empty first result.
			switch ((Integer) message.obj) {
			case 1:
				pagingHelper.onNoMoreData();
				break;
			case 2:
				// With nothing on screen, the error takes over the whole view as a retry prompt.
				// With items already shown, only the scroll loader reports the failure.
				if (dataList.size() == 0) {
					loadingView.showRetry("", new ReloadThread(this));
					pendingRefresh = true;
				} else {
					pagingHelper.onLoadFailed();
				}
				break;
			case 3:
				loadingView.hideLoading();
				loadingView.showMessage("抱歉,没有你想要的数据！");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化方法
	 */
	@Override
	protected final void onSetup() {
		// initData must already have run, because the lookups below depend on the layout it sets.
		super.onSetup();

		loadingView = new LoadingView(this, R.id.fragment_download);
		listView = (ListView) findViewById(R.id.download_listview);
		
		// 获得上一个界面的网络请求和列表类型
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key is spelled webPathprefix with a lower-case p; if the caller uses any other
			// spelling, webPathPrefix stays null.
			webPathPrefix = bundle.getString("webPathprefix");
			listType = bundle.getInt("list_type", -1);
		} else {
			System.err.println("not url");
		}

		dataList = new ArrayList<SoftlistData>();
		imageLoader = new ImageLoader(this, 1);

		registerReceiver(updateReceiver,
				new IntentFilter("action_update_all_data"));

		// 注册网络状态广播，执行相应动作
		networkReceiver = new WifiTipReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(
				"tell_can_not_download_without_wifi"));

		// A loader left over from an earlier onSetup is released and reset before a new one
		// replaces it.
		if (pagingHelper != null) {
			pagingHelper.release();
			pagingHelper.reset();
		}

		pagingHelper = new ListScrollLoader(this, listView);
		pagingHelper.setOnLoadMoreListener(new LoadMoreListener(this));
		listAdapter = new SoftListAdapter(dataList, context, imageLoader,
				listType);
		listView.setAdapter(listAdapter);
		// pagingHelper receives the list's scroll events and also carries the load-more listener
		// set above.
		listView.setOnScrollListener(pagingHelper);
		loadingView.showLoading();
		listView.setOnItemClickListener(this);

		// 标题栏点击，数据项回翻
		TitleBar.bindScrollToTop(listView);
	}

	/**
	 * 请求前的回调
	 */
	@Override
	public final void beforeRequest() {
		// firstLoad is cleared on the first request made while the list is still empty.
		if (firstLoad && dataList.size() == 0) {
			firstLoad = false;
		}
	}

	/**
	 * 按异常返回码处理的部分
	 */
	@Override
	public final void onRequestResult(int code, String requestUrl,
			Map<String, List<String>> headers, String responseText,
			Exception e) {
		// Every result clears loading whatever its code; codes other than 1 to 4 post no message.
		loading = false;
		// 3-无网络连接
		if (code == 3) {
			errorMessage = getString(R.string.request_no_network);
			handler.sendMessage(handler.obtainMessage(103, Integer.valueOf(2)));
			// 1-请求成功
		} else if (code == 1) {
			// An empty body means the data has ended. With no items yet it shows the empty-data
			// message; otherwise it tells the loader there is no more.
			if (responseText.equals("")) {
				if (dataList.size() == 0) {
					// 3-请求数据为空
					errorMessage = getString(R.string.request_no_data);
					handler.sendMessage(handler.obtainMessage(103,
							Integer.valueOf(3)));
				} else {
					// 没有更多数据
					handler.sendMessage(handler.obtainMessage(103,
							Integer.valueOf(1)));
				}
			} else {
				//接收数据成功
				handler.sendMessage(handler.obtainMessage(100, responseText));
			}
			// 4-请求参数报错
		} else if (code == 4) {
			//当前参数错误
			errorMessage = getString(R.string.request_parameter_err);
			handler.sendMessage(handler.obtainMessage(103, Integer.valueOf(2)));
			// 2-连接失败
		} else if (code == 2) {
			errorMessage = getString(R.string.request_connect_fail);
			handler.sendMessage(handler.obtainMessage(103, Integer.valueOf(2)));
			e.printStackTrace();
		}
	}

	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动下载服务
		if (DownloadService.isStateMissing()) {
			initReceiver = new DataInitReceiver(this);
			registerReceiver(initReceiver, new IntentFilter(
					"action_data_init_finish"));
			Intent service = new Intent(this, DownloadService.class);
			startService(service);
		} else {
			initData();
			onSetup();
		}
	}

	/**
	 * 处理数据更新
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			listAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 销毁广播接收者，解绑定
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// updateReceiver and networkReceiver are registered together in onSetup, so a non-null
		// networkReceiver shows that updateReceiver is registered too.
		if (updateReceiver != null && networkReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		if (initReceiver != null) {
			// Android throws IllegalArgumentException for a receiver that is not registered; it is
			// ignored here because the init receiver may already have been unregistered.
			try {
				unregisterReceiver(initReceiver);
			} catch (IllegalArgumentException e) {
				// 已经注销
			}
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * 每一个item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View childView,
			int position, long id) {
		// 若数据不为空则处理数据
		if (dataList != null && dataList.size() > position
				&& dataList.get(position) != null) {
			// 数据传递
			Bundle bundle = new Bundle();
			// The position is checked against dataList first, so a position with no matching item
			// opens nothing.
			bundle.putString("Name",
					dataList.get(position).getApkName());
			bundle.putString("apkId",
					dataList.get(position).getApkId());
			// 跳转到应用明细界面
			AppUtils.openAppDetail(this, bundle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("PAUSE", "onPause");
	}

	/**
	 * 之前请求失败时重新加载
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Restarts loading after a failed first page: the loading view is reset, a ReloadThread is
		// started and the flag is cleared, so this happens once per failure.
		if (pendingRefresh) {
			loadingView.resetLoading();
			new ReloadThread(this).start();
			pendingRefresh = false;
		}
	}
}
