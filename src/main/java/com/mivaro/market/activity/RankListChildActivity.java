/*
 * Shows one ranking list of apps, loaded page by page. onCreate either runs onSetup or first
 * starts DownloadService and waits for an init broadcast; onSetup builds the list, adapter and a
 * ListScrollLoader whose ChildDataRequester fetches further pages. Each HTTP result reaches
 * onHttpResult, which posts message 100 with the JSON page or 103 with a status (1 all loaded, 2
 * failed, 3 empty); handleMessage appends parsed pages to softlistItems, which the adapter shares,
 * and advances pageIndex. A failure before any row is loaded shows a retry and sets needsReload so
 * onResume requests again.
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
import com.mivaro.market.R;
import com.mivaro.market.adapter.RankListAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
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

public class RankListChildActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpCallback {

	private ListView listView;
	private List<SoftlistData> softlistItems;
	RankListAdapter adapter;
	ChildDataInitReceiver dataInitReceiver;
	Context context;
	private LoadingView loadingView;
	private ImageLoader imageLoader;
	private BroadcastReceiver updateAllReceiver = new ChildUpdateReceiver(this);
	private ChildWifiTipReceiver wifiTipReceiver;
	private boolean needsReload;
	private ListScrollLoader loadMoreHelper;

	HttpClient httpManager;
	/**
	 * Starts at 0 and rises by one after each page that parses, so it counts the pages received.
	 */
	int pageIndex = 0;

	String pathPrefix;
	int pageSize = 15;

	/**
	 * Builds the paging query text, e.g. pageParams(2, 15) gives "page=2&limit=15".
	 */
	public static String pageParams(int pageIndex, int pageSize) {

		StringBuilder p = new StringBuilder("page=");
		p.append(pageIndex).append("&limit=").append(pageSize);
		return p.toString();
	}

	@Override
	public final void onHttpResult(int requestType, String messageUrl,
			Map<String, List<String>> reponseHead, String messageContent,
			Exception e) {
		switch (requestType) {
		case 2: // 连接失败
			handler.sendMessage(handler.obtainMessage(103, 2));
			e.printStackTrace();
			break;
		case 3: // 没有网络的错误
			handler.sendMessage(handler.obtainMessage(103, 2));
			break;
		case 1:
			// An empty body means no more rows: with nothing loaded yet it is the empty state (3),
			// otherwise the list is marked fully loaded (1).
			if (messageContent.equals("")) {
				if (softlistItems.size() == 0) {
					handler.sendMessage(handler.obtainMessage(103, 3));
				} else {
					handler.sendMessage(handler.obtainMessage(103, 1));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(100, messageContent));
			}
			break;
		case 4: // 请求参数错误
			handler.sendMessage(handler.obtainMessage(103, 2));
			break;
		default:
			break;
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: // 解析数据
			loadingView.hideLoading();
			Gson gson = new Gson();
			Type type = new ChildTypeToken(this).getType();
			try {
				List<SoftlistData> softList = gson.fromJson((String) msg.obj,
						type);
				// A parse failure throws before this line, so the list and pageIndex stay
				// unchanged and status 2 is reported instead.
				loadMoreHelper.onPageLoaded();
				softlistItems.addAll(softList);
				Log.e("TAG", "" + softList.size());
				pageIndex++;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(103, 2));
				e.printStackTrace();
			}
			break;
		case 103:
			switch ((Integer) msg.obj) {
			case 1:
				loadMoreHelper.setAllLoaded();
				break;
			case 2: // 加载失败
				// With no rows the whole view shows an error with a retry thread and needsReload
				// is set; with rows already shown only the loader reports the failure, keeping the
				// loaded pages.
				if (softlistItems.size() == 0) {
					loadingView.hideLoading();
					loadingView.showError("", new ChildRequestThread(this));
					needsReload = true;
				} else {
					loadMoreHelper.setLoadFailed();
				}
				break;
			case 3: // 加载为空
				loadingView.hideLoading();
				loadingView.showMessage("抱歉,没有你想要的数据！");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		setContentView(R.layout.samel_app_layout);
		httpManager = new HttpClient();
		context = RankListChildActivity.this;
		loadingView = new LoadingView(RankListChildActivity.this,
				R.id.model_app_layout);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// pathPrefix stays null when the intent has no extras.
			pathPrefix = bundle.getString("webPathprefix");
		}
		listView = (ListView) findViewById(R.id.model_app_listview);
		softlistItems = new ArrayList<SoftlistData>();
		imageLoader = new ImageLoader(this, 1);

		adapter = new RankListAdapter(softlistItems, context, imageLoader,
				RankListAdapter.TYPE_RANK);
		// Stops and clears any earlier loader before replacing it, in case onSetup runs again on
		// this instance.
		if (loadMoreHelper != null) {
			loadMoreHelper.stopLoading();
			loadMoreHelper.clear();
		}
		loadMoreHelper = new ListScrollLoader(this, listView);
		loadMoreHelper.setDataRequester(new ChildDataRequester(this));
		listView.setAdapter(adapter);
		// 滚动事件监听，并且监听是否到了加载分页
		listView.setOnScrollListener(loadMoreHelper);
		loadingView.showLoading();
		listView.setOnItemClickListener(this);
		TitleBar.initListView(listView);
		// 监听更新全部
		registerReceiver(updateAllReceiver, new IntentFilter(
				"action_update_all_data"));
		wifiTipReceiver = new ChildWifiTipReceiver(this);
		registerReceiver(wifiTipReceiver, new IntentFilter(
				"tell_can_not_download_without_wifi"));
	}

	@Override
	public final void loadData() {
		super.loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing DownloadService state defers setup: the activity waits for
		// "action_data_init_finish" and starts the service, so the fields onSetup builds stay null
		// until then.
		if (DownloadService.isStateMissing()) {
			dataInitReceiver = new ChildDataInitReceiver(this);
			registerReceiver(dataInitReceiver, new IntentFilter(
					"action_data_init_finish"));
			Intent intent = new Intent(this, DownloadService.class);
			startService(intent);
		} else {
			onSetup();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered together in onSetup and wifiTipReceiver is assigned only
		// there, so a non-null wifiTipReceiver shows updateAllReceiver was registered;
		// updateAllReceiver itself is built at field initialization and is never null.
		if (updateAllReceiver != null && wifiTipReceiver != null) {
			RankListChildActivity.this.unregisterReceiver(updateAllReceiver);
		}
		if (dataInitReceiver != null) {
			// The swallowed IllegalArgumentException covers a receiver that is already
			// unregistered.
			try {
				RankListChildActivity.this.unregisterReceiver(dataInitReceiver);
			} catch (IllegalArgumentException e) {
				// 已经注销
			}
		}
		if (wifiTipReceiver != null) {
			RankListChildActivity.this.unregisterReceiver(wifiTipReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (softlistItems != null && softlistItems.size() > position
				&& softlistItems.get(position) != null) {
			Bundle bundle = new Bundle();
			bundle.putString("Name", softlistItems.get(position).getApkName());
			bundle.putString("apkId", softlistItems.get(position).getApkId());
			AppUtils.openAppDetail(this, bundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set only after a failure with no rows loaded; the retry runs once on returning to the
		// screen and the flag is then cleared.
		if (needsReload) {
			loadingView.restartLoading();
			new ChildRequestThread(this).start();
			needsReload = false;
		}
	}
}
