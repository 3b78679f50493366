/*
 * Shows a vertically scrolling game ranking list whose header is an embedded
 * TopGameGalleryActivity window, loaded page by page. onCreate sets up the layout and loading
 * view, then initData wires the adapter, scroll loader, click handling and two broadcast
 * receivers. onHttpResult does no UI work itself: it only posts handler messages. handleMessage
 * parses each JSON page into dataList, advances pageIndex, and switches the loading view or scroll
 * loader between loading, retry, error, no-more and empty states. onDestroy unregisters the
 * receivers registered in initData.
 */
package com.mivaro.market.activitygroup;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activity.TopGalleryActivity;
import com.mivaro.market.activity.TopGameGalleryActivity;
import com.mivaro.market.adapter.ListAdapter;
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

/**
 * 游戏排行页面 纵向listview
 */
public class GameRankActivity extends BaseActivityGroup implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {
	Context context;
	private ListView listView;
	private List<SoftlistData> dataList;
	private ListAdapter adapter;

	private ImageLoader imageLoader;
	private ListScrollLoader scrollLoader;

	private LoadingView loadingView;

	private WifiDownloadReceiver wifiReceiver;
	private float density = 1.5f;

	/**
	 * Builds a paging query fragment, e.g. buildPageParams(2, 15) gives "page=2&limit=15".
	 */
	public static String buildPageParams(final int pageIndex, final int pageSize) {
		return "page=" + pageIndex + "&limit=" + pageSize;
	}

	/**
	 * pageIndex counts pages parsed so far and is only incremented after a page is added in case
	 * 100. pageSize is the number of items asked for per page.
	 */
	int pageIndex = 0;
	int pageSize = 15;

	/**
	 * Request id 1 carries list data; ids 2, 3 and 4 all become message 103 with code 2 (load
	 * failed). Any other id is ignored. An empty or one-character response on id 1 counts as no
	 * data: it gives code 3 (nothing to show) if the list is still empty, or code 1 (no more
	 * pages) if items were already loaded.
	 */
	@Override
	public final void onHttpResult(int id, String url,
			Map<String, List<String>> headerFields, String response,
			Exception error) {
		if (id == 3) {
			handler.sendMessage(handler.obtainMessage(103,
					2));
		} else if (id == 1) {
			if (response.equals("") || response.length() == 1) {
				// 没有数据
				if (dataList.size() == 0) {
					handler.sendMessage(handler.obtainMessage(
							103, 3));
				} else {
					handler.sendMessage(handler.obtainMessage(
							103, 1));
				}
			} else {
				// 有数据
				handler.sendMessage(handler.obtainMessage(
						100, response));
			}
		} else if (id == 4) {
			handler.sendMessage(handler.obtainMessage(103,
					2));

		} else if (id == 2) {
			handler.sendMessage(handler.obtainMessage(103,
					2));
			error.printStackTrace();
		}

	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			loadingView.hideLoading();
			Gson gson = new Gson();
			Type type = null;
			List<SoftlistData> list = null;
			try {
				type = new SoftlistTypeToken(this).getType();
				// Any exception while parsing or adding the page is turned into a code 2 failure,
				// so the user sees retry or a load error instead of a stuck spinner.
				list = gson.fromJson((String) msg.obj, type);
				scrollLoader.onLoadComplete();
				dataList.addAll(list);
				pageIndex++;
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						103, 2));
				e.printStackTrace();
			}

			break;
		case 103:
			// Code 2 picks the feedback by list state: with no items, a full-screen retry replaces
			// the spinner; with items already shown, only the scroll loader's footer reports the
			// error.
			switch ((Integer) msg.obj) {
			case 1:
				scrollLoader.showNoMore();
				break;
			case 2:
				if (dataList.size() == 0) {
					loadingView.hideLoading();
					loadingView.showRetry("", new EmptyRetryListener(this));
				} else {
					scrollLoader.showLoadError();
				}
				break;
			case 3:
				loadingView.hideLoading();
				loadingView.showMessage("抱歉,没有您想要的数据！");
				break;
			}
			break;
		case 104:
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case 105:
			loadingView.showLoading();
			break;
		default:
			break;
		}

	}

	@Override
	protected final void initData() {
		LocalActivityManager manager = getLocalActivityManager(); // 定义一个LocalActivityManager
		Intent intent = new Intent(this, TopGameGalleryActivity.class); // 定义一个意图为打开TopGameGalleryActivity类
		Window window = manager.startActivity(
				TopGalleryActivity.class.getSimpleName(), intent); // 利用LocalActivityManager打开一个Activity
		dataList = new ArrayList<SoftlistData>();
		imageLoader = new ImageLoader(this, 1);
		adapter = new ListAdapter(this, dataList, imageLoader);
		// A loader left from an earlier initData call is stopped and released before a new one is
		// attached, so the list never has two loaders.
		if (scrollLoader != null) {
			scrollLoader.stopLoading();
			scrollLoader.release();
		}
		scrollLoader = new ListScrollLoader(this, listView);
		scrollLoader.setOnLoadMoreListener(new LoadMoreListener(this));
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(window.getDecorView());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollLoader);
		listView.setOnItemClickListener(this);
		// Both receivers registered here are unregistered in onDestroy.
		registerReceiver(updateReceiver, new IntentFilter(
				"action_update_all_data"));

		wifiReceiver = new WifiDownloadReceiver(this);
		registerReceiver(wifiReceiver, new IntentFilter(
				"tell_can_not_download_without_wifi"));

	}

	@Override
	protected final void initView() {
		setContentView(R.layout.recommend_activity_layout);
		listView = (ListView) findViewById(R.id.lv_software);
		TitleBar.setupListView(listView);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		initView();
		loadingView = new LoadingView(this, R.id.frame_listview_recommend);
		// 加载数据
		loadingView.showLoading();
		// initData must follow initView because it uses listView.
		initData();
	}

	protected void onDestroy() {
		if(wifiReceiver!=null){
			unregisterReceiver(wifiReceiver);

		}
		if(updateReceiver!=null){
			unregisterReceiver(updateReceiver);
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表头部占第 0 位
		position--;
		// Tapping the first game row gives position 1, which becomes index 0. A tap on the header
		// gives -1 and is ignored.
		if (dataList != null && position >= 0 && dataList.size() > position) {
			SoftlistData softlistdata = dataList.get(position);
			if (softlistdata != null) {
				Bundle bundle = new Bundle();
				bundle.putString("Name", dataList.get(position).getApkName());
				bundle.putString("apkId", dataList.get(position).getApkId());
				AppUtils.startAppDetail(this, bundle);
			}
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Created with the instance, so updateReceiver is non-null by the time initData registers it.
	 */
	private BroadcastReceiver updateReceiver = new UpdateAllReceiver(this);

}
