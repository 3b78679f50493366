/*
 * Shows a sectioned list of recommended apps grouped by channel. onCreate either runs onSetup
 * directly or first starts DownloadService and waits for an init broadcast; onSetup sets the
 * layout and calls initData to build the list, footer and adapter. loadData starts one
 * RequestThread, whose HTTP result arrives in onHttpResult and is passed to the handler as message
 * 100 (JSON body) or 103 with a status (1 finished, 2 failed with retry, 3 empty). handleMessage
 * parses the JSON into a flat item list plus header positions, both shared with NecessaryAdapter.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.adapter.NecessaryAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.NecessarySoftData;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.model.ChannelHeaderItem;
import com.mivaro.market.model.SoftItem;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.LoadingView;
import com.mivaro.market.view.PinnedHeaderListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NecessaryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback {

	private ImageLoader imageLoader;
	Context context;
	private Button refreshButton;
	private PinnedHeaderListView listView;
	NecessaryAdapter adapter;
	private ProgressBar progressBar;
	private View footerView;
	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private LinearLayout thirdLayout;
	private RelativeLayout fourthLayout;
	private LayoutInflater layoutInflater;
	private String errorMessage = "";
	private LoadingView loadingView;
	List<NecessarySoftData> softDataList;
	private List<SoftItem> items;
	private List<ChannelHeaderItem> headerItems = new ArrayList<ChannelHeaderItem>();
	
	/**
	 * Set false once the first request starts, so repeated loadData calls neither start another
	 * RequestThread nor register the update receiver twice.
	 */
	private boolean shouldLoad = true;

	DataInitReceiver dataInitReceiver;
	private UpdateAllReceiver updateAllReceiver;
	private WifiTipReceiver wifiTipReceiver;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected final void initData() {
		// Uses layoutInflater, so onSetup must assign it before calling initData; the footer's
		// layouts are the load-state panels that message 103 switches.
		footerView = layoutInflater.inflate(R.layout.software_list_footer, null);
		loadingView = new LoadingView(this, R.id.frame_gridview_necessary);

		firstLayout = (LinearLayout) footerView.findViewById(R.id.layout1);
		secondLayout = (LinearLayout) footerView.findViewById(R.id.layout2);
		progressBar = (ProgressBar) footerView.findViewById(R.id.iv_progress);
		thirdLayout = (LinearLayout) footerView.findViewById(R.id.layout3);
		fourthLayout = (RelativeLayout) footerView.findViewById(R.id.layout4);
		refreshButton = (Button) footerView.findViewById(R.id.btn_refresh);

		listView = (PinnedHeaderListView) findViewById(R.id.section_list_view);
		listView.addFooterView(footerView, null, false);
		headerItems = new ArrayList<ChannelHeaderItem>();
		items = new ArrayList<SoftItem>();

		imageLoader = new ImageLoader(this, 1);
		// The adapter holds these same list objects, so handleMessage clears and refills them in
		// place and only calls notifyDataSetChanged; assigning new lists would leave the adapter
		// on the old ones.
		adapter = new NecessaryAdapter(this, items, headerItems, imageLoader);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(this);
		listView.setPinnedHeaderView(getLayoutInflater().inflate(
		        R.layout.list_section, listView, false));

		refreshButton.setOnClickListener(this);

		TitleBar.initListView(listView);
	}

	@Override
	public final void onHttpResult(int requestType, String messageUrl,
	        Map<String, List<String>> reponseHead, String messageContent,
	        Exception e) {
		// Status codes: 1 success, 2 connection failure (e is printed, so it must be non-null
		// here), 3 no network, 4 bad parameters; other codes are ignored. Each case only posts to
		// handler, so views change only in handleMessage.
		switch (requestType) {
		case 2: // 连接失败
			errorMessage = getString(R.string.request_connect_fail);
			handler.sendMessage(handler.obtainMessage(103, 2));
			e.printStackTrace();
			break;
		case 1:
			// A blank body counts as end of data when a list is already loaded (status 1),
			// otherwise as no data (status 3).
			if (messageContent.trim().equals("")) {
				if (softDataList != null && softDataList.size() != 0) {
					handler.sendMessage(handler.obtainMessage(103, 1));
				} else {
					errorMessage = getString(R.string.request_no_data);
					handler.sendMessage(handler.obtainMessage(103, 3));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(100, messageContent));
			}
			break;
		case 4: // 请求参数错误
			errorMessage = getString(R.string.request_parameter_err);
			handler.sendMessage(handler.obtainMessage(103, 3));
			break;
		case 3: // 没有网络的错误
			errorMessage = getString(R.string.request_no_network);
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
			// SoftDataTypeToken supplies the full generic list type, which Gson needs to build
			// NecessarySoftData elements rather than untyped maps.
			Type type = new SoftDataTypeToken(this).getType();
			try {
				softDataList = gson.fromJson((String) msg.obj, type);
				List<NecessarySoftData> softList = softDataList;
				// Both lists are rebuilt from scratch: each channel adds a header row (a SoftItem
				// with null data) and records that row's index, then one row per app. Example:
				// channel A with 2 apps and B with 1 give items [A, a1, a2, B, b1] and header
				// indexes 0 and 3.
				headerItems.clear();
				items.clear();
				String str;
				for (NecessarySoftData softData : softList) {
					str = softData.getChannelName();
					items.add(new SoftItem(str, null));
					headerItems.add(new ChannelHeaderItem(str, items.size() - 1));
					List<SoftlistData> l = softData.getSoftlistDatas();
					for (SoftlistData data : l) {
						items.add(new SoftItem(str, data));
					}
				}
				adapter.notifyDataSetChanged();
				handler.sendMessage(handler.obtainMessage(103, 1));
			} catch (Exception e) {
				// Reached when the JSON does not match the type or a channel has a null app list,
				// which makes the inner for-each throw; reported as empty (status 3).
				errorMessage = getString(R.string.request_data_err);
				handler.sendMessage(handler.obtainMessage(103, 3));
				e.printStackTrace();
			}
			break;
		case 104:
			loadingView.showLoading();
			break;
		case 103:
			switch ((Integer) msg.obj) {
			// The whole list arrives in one request, so on success the footer's panels are hidden
			// and the footer itself is removed.
			case 1:
				firstLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.VISIBLE);
				fourthLayout.setVisibility(View.GONE);
				listView.removeFooterView(footerView);
				break;
			case 2: // 加载失败
				// The retry runs a new RequestThread; shouldLoad stays false, so this is the only
				// path that requests again.
				loadingView.showError("", new RequestThread(this));
				break;
			case 3: // 加载为空
				loadingView.showMessage("抱歉,没有找到相关数据");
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
		// Layout first and layoutInflater next, because initData looks up views in this layout and
		// inflates the footer with that inflater.
		setContentView(R.layout.necessary_activity_layout);
		context = this;
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initData();
		// The other two receivers are registered only on their own paths, so onDestroy checks each
		// for null before unregistering.
		wifiTipReceiver = new WifiTipReceiver(this);
		registerReceiver(wifiTipReceiver, new IntentFilter(
		        "tell_can_not_download_without_wifi"));
		adapter.notifyDataSetChanged();
	}

	/** 加载网络请求开始加载网络数据 */
	@Override
	public final void loadData() {
		if (shouldLoad) {
			// Requests only while nothing is loaded; if loadingView is still null because onSetup
			// has not run, nothing happens and shouldLoad stays true so a later call can start the
			// load.
			if (softDataList == null || softDataList.size() == 0) {
				if (loadingView != null) {
					loadingView.showLoading();
					new RequestThread(this).start();
					shouldLoad = false;
					IntentFilter intentFilter = new IntentFilter(
					        "action_update_all_data");
					updateAllReceiver = new UpdateAllReceiver(this);
					NecessaryActivity.this.registerReceiver(updateAllReceiver,
					        intentFilter);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When DownloadService reports missing state, setup is deferred: the activity listens for
		// "action_data_init_finish" and starts the service, leaving views and adapter unset until
		// onSetup runs.
		if (DownloadService.isStateMissing()) {
			dataInitReceiver = new DataInitReceiver(this);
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
		if (updateAllReceiver != null) {
			NecessaryActivity.this.unregisterReceiver(updateAllReceiver);
		}
		if (wifiTipReceiver != null) {
			NecessaryActivity.this.unregisterReceiver(wifiTipReceiver);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
		// registered; this one may already have been removed, so that case is swallowed.
		if (dataInitReceiver != null) {
			try {
				NecessaryActivity.this.unregisterReceiver(dataInitReceiver);
			} catch (IllegalArgumentException e) {
				// 已经注销
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
	        int position, long id) {
		// Header rows carry null soft data and footer positions lie past the end of items, so both
		// are ignored; only app rows open the detail screen with name and id.
		if (items != null && items.size() > position
		        && items.get(position) != null
		        && items.get(position).getSoftData() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("Name", items.get(position).getSoftData()
			        .getApkName());
			bundle.putString("apkId", items.get(position).getSoftData().getApkId());
			AppUtils.openAppDetail(this, bundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
