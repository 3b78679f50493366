/*
 * Lists the apps the user has downloaded, in pages of 15, and lets the user clear the whole list.
 * DataLoadThread requests pages with "mydownload" and the clear-all with "deluserdownload";
 * results come back through onResponse. onResponse turns the HTTP state into messages on the
 * inherited handler: 102 hides the full-screen loader, 100 carries a response body, and 103
 * carries a footer state (0 more pages, 1 all loaded, 2 error). handleMessage applies these on the
 * handler's thread. onCreate runs onSetup at once only if DownloadService reports no missing
 * state; otherwise it waits for an init-finish broadcast and starts the service.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.adapter.DownloadedAppAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我下载过后的应用列表类
 */
public class MyDownloadedActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {

	/**
	 * Set true in onResume and false in onPause, so the static field is true only while this
	 * screen is in the foreground.
	 */
	public static boolean visible = false;

	private ImageLoader operator;
	private TitleBar titleBar;

	private LinearLayout allDelLayout;
	private Button allDelButton;

	private View topBar;

	/** 定义for Context */
	private Activity rootActivity;
	private LoadingView emptyView;

	private BroadcastReceiver dataUpdateReceiver = new DataUpdateBroadcastReceiver(
			this);

	BroadcastReceiver initFinishReceiver = new InitFinishBroadcastReceiver(this);

	private BroadcastReceiver updateAllDataReceiver = new UpdateAllDataBroadcastReceiver(
			this);

	private BroadcastReceiver noWifiReceiver = new NoWifiBroadcastReceiver(this);
	/**
	 * Set only at the end of onSetup, so onDestroy unregisters the update-all and no-wifi
	 * receivers only when onSetup actually registered them.
	 */
	private boolean receiversRegistered = false;
	private AbsListView.OnScrollListener scrollListener = new DownloadScrollListener(this);

	Context context;

	// 自定义控件
	private LayoutInflater layoutInflater;
	LinearLayout loadingLayout;
	ProgressBar loadingProgress;

	View footerView;
	LinearLayout loadMoreLayout;// 加载更多
	private Button loadMoreButton; // 加载更多，重新刷新
	private LinearLayout footerProgressLayout; // 请求中布局
	private ProgressBar footerProgress; // 请求中进度条
	private LinearLayout footerEmptyLayout; // 查无数据布局
	private RelativeLayout footerErrorLayout; // 网络异常布局
	private TextView footerMessageText; // 提示文本
	private Button refreshButton;

	// 当前listView对应的错误提示文本
	private String errorMessage = "";
	ListView downloadListView;

	private Button downloadButton;
	private Button selectButton;

	List<SoftlistData> dataList;

	DownloadedAppAdapter adapter;
	String webPathPrefix;

	/**
	 * For example, page 2 with limit 15 gives "limit=15&page=2".
	 */
	public static String buildPageParams(int page, int limit) {

		return "limit=" + limit + "&page=" + page;
	}

	/**
	 * Increases by one after each page is parsed, so the next request asks for the following page.
	 */
	int pageIndex = 0; // 要请求的页号
	int pageSize = 15; // 每页数据量
	boolean loading = false; // 表明当前页面是否处于加载

	// listView列表类型，-1 表示不监听数据更新
	int listType = -1;

	// 在后台线程中执行请求任务
	void startBackgroundRequest(String value) {
		// Each call starts its own thread, so concurrent calls can run BackgroundRequest several
		// times at once.
		new Thread(new BackgroundRequest(this, value)).start();
	}

	// 加载更多
	final void loadMore() {
		// The footer switches from the load-more button to its progress bar before the request
		// thread starts; the 103 message that follows decides what the footer shows next.
		loadMoreLayout.setVisibility(View.GONE);
		footerProgressLayout.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		new DataLoadThread(this, "mydownload").start();

	}

	@Override
	public final void onResponse(int httpState, String url,
			Map<String, List<String>> headers, String response, Exception e) {

		Log.d("RESPONSE", response);

		int msgType = -1;
		Message msg = null;
		// 没有请求数据返回
		loading = false;

		// Sent before the result message, so the full-screen loader is already hidden and the list
		// visible when the footer or data update runs.
		handler.sendEmptyMessage(102);

		// States 3, 4 and 2 each store the matching no-network, bad-parameter or connect-failure
		// text and post footer state 2; state 1 either posts the body as message 100 or, if the
		// body is empty, decides between "no data" and "all loaded".
		switch (httpState) {
		case 3:
			errorMessage = getString(R.string.request_no_network);
			msgType = 2;
			msg = handler.obtainMessage(103, msgType);
			msg.sendToTarget();
			break;
		// 请求连接成功 -- 是否有数据影响
		case 1:
			// 判断是否有数据返回
			if (response.equals("")) {
				// 根据当前data数据个数判定是否显示查无数据
				if (dataList.size() == 0) {
					errorMessage = getString(R.string.request_no_data);
					msgType = 2;
					msg = handler.obtainMessage(103, msgType);
					msg.sendToTarget();
				} else {
					// 已加载完全部的数据
					msgType = 1;
					msg = handler.obtainMessage(103, msgType);
					msg.sendToTarget();
				}

			} else {
				// The raw body goes to handleMessage, which works out whether it is a delete
				// result or a page of apps.
				handler.sendMessage(handler.obtainMessage(100, response));
			}
			break;
		case 4:
			errorMessage = getString(R.string.request_parameter_err);
			msgType = 2;
			msg = handler.obtainMessage(103, msgType);
			msg.sendToTarget();
			break;
		case 2:
			// 连接失败
			errorMessage = getString(R.string.request_connect_fail);
			// 显示网络异常
			msgType = 2;
			msg = handler.obtainMessage(103, msgType);
			msg.sendToTarget();
			e.printStackTrace();
			break;
		default:
			break;
		}

	}

	@Override
	protected final void handleMessage(Message msg) {
		String json = null;
		int msgWhat = msg.what;
		Gson gson = null;
		Type type = null;
		switch (msgWhat) {
		// Only hides the full-screen loader and shows the list; the data itself arrives in a later
		// message.
		case 102:
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				loadingProgress.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}

			if (downloadListView.getVisibility() == View.GONE) {
				downloadListView.setVisibility(View.VISIBLE);
			}
			break;
		case 100:
			json = (String) msg.obj;
			try {
				// A delete response is a JSON object with "result"; a page of apps is not an
				// object, so this throws, the exception is caught and parsing continues with Gson
				// below.
				JSONObject mJSONObject = new JSONObject(json);
				if (mJSONObject.has("result")) {
					// A result of 1 empties the list and hides the clear-all bar, then returns and
					// skips the list-size check at the end; any other value re-enables the button
					// and shows a failure toast.
					if (Integer.valueOf(mJSONObject.getString("result")) == 1) {
						dataList.clear();
						allDelLayout.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						allDelButton.setText("全部清除");
						adapter.notifyDataSetChanged();
						return;
					} else {
						allDelButton.setEnabled(true);
						allDelButton.setText("全部清除");
						Toast.makeText(this, "删除失败!", Toast.LENGTH_SHORT).show();
						// This break leaves the outer switch, so a failed delete never reaches the
						// page parsing below.
						break;
					}
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

			gson = new Gson();

			try {
				type = new MyDownloadedTypeToken(this).getType();
				// Any parse failure, including an object without "result" that Gson cannot read as
				// a list, lands in the catch and shows error state 2.
				List<SoftlistData> list = gson.fromJson((String) msg.obj, type);
				// 判断是否还有下一页
				if (list.size() >= pageSize) {
					// 恢复加载更多
					handler.sendMessage(handler.obtainMessage(103, 0));

				} else if (list.size() < pageSize) {
					// 显示已加载全部
					handler.sendMessage(handler.obtainMessage(103, 1));
				}
				// With pageSize 15, a full page of 15 posts state 0 (load-more button), while 7
				// items post state 1 (no more data). That 103 message is queued and handled after
				// this append and adapter refresh.
				dataList.addAll(list);
				pageIndex++;
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				errorMessage = getString(R.string.request_data_err);
				// 显示错误提示
				handler.sendMessage(handler.obtainMessage(103, 2));
				e.printStackTrace();
			}

			break;
		case 103:
			// The footer shows one row at a time: load more for 0, the no-data row for 1 (after
			// which the footer view is removed from the list), and for 2 the choice is made
			// through emptyView.
			switch ((Integer) msg.obj) {
			case 0:
				// 还有下一页可加载，显示加载更多
				loadMoreLayout.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerProgressLayout.setVisibility(View.GONE);
				footerEmptyLayout.setVisibility(View.GONE);
				footerErrorLayout.setVisibility(View.GONE);

				emptyView.hide();

				break;

			// 显示底部查无数据
			case 1:

				// The footer is removed after this, so later 103 messages still change its rows,
				// but none of it can be seen in the list.
				loadMoreLayout.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerProgressLayout.setVisibility(View.GONE);

				footerEmptyLayout.setVisibility(View.VISIBLE);
				footerErrorLayout.setVisibility(View.GONE);

				// 移除下拉footerView
				downloadListView.removeFooterView(footerView);

				emptyView.hide();

				break;
			case 2:
				// The no-data text gets a plain message; any other error text gets a retry action
				// that reruns the "mydownload" request on a new DataLoadThread.
				if (getResources().getString(R.string.request_no_data).equals(
						errorMessage)) {

					emptyView.showMessage(errorMessage);

				} else {
					emptyView.hide();
					emptyView.showRetry("", new DataLoadThread(this,
							"mydownload"));
				}

				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		// Runs after every message that is not a successful delete, so the clear-all bar reappears
		// as soon as the list holds any item.
		if (dataList.size() != 0) {
			allDelLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onSetup() {

		super.onSetup();
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, webPathPrefix stays null and listType stays -1, so no data-update
		// receiver is registered.
		if (bundle != null) {
			webPathPrefix = bundle.getString("webPathprefix");

			// A listType other than -1 is the only case that registers dataUpdateReceiver, and
			// onDestroy checks the same condition before unregistering it.
			listType = bundle.getInt("list_type2", -1);

			// 如果是需要监听数据更新的listView，则注册广播
			if (listType != -1) {
				registerReceiver(dataUpdateReceiver, new IntentFilter(
						"action_data_update"));
			}
		} else {
			System.err.print("not url");
		}
		rootActivity = this;
		// Climbs to the top-level parent activity when this screen is hosted inside another one;
		// that root is the context used to open app details and to build the title bar.
		while (rootActivity.getParent() != null) {
			rootActivity = rootActivity.getParent();
		}

		context = rootActivity;
		setContentView(R.layout.collection);

		topBar = findViewById(R.id.top_bar);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBar
				.getLayoutParams();
		// 设置标题栏高度
		layoutParams.height = AppUtils
				.scaleSize(90, 1);
		topBar.setLayoutParams(layoutParams);
		// 自定义控件
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		downloadListView = (ListView) findViewById(R.id.lv_app_list);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);

		loadingProgress = (ProgressBar) findViewById(R.id.iv_load);

		// 添加footerView
		footerView = layoutInflater
				.inflate(R.layout.software_list_footer, null);

		loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.layout1);
		loadMoreButton = (Button) footerView.findViewById(R.id.btn_loadmore);
		footerProgressLayout = (LinearLayout) footerView
				.findViewById(R.id.layout2);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.iv_progress);
		footerEmptyLayout = (LinearLayout) footerView
				.findViewById(R.id.layout3);
		footerErrorLayout = (RelativeLayout) footerView
				.findViewById(R.id.layout4);
		footerMessageText = (TextView) footerView.findViewById(R.id.tv_message_text);
		refreshButton = (Button) footerView.findViewById(R.id.btn_refresh);

		allDelLayout = (LinearLayout) findViewById(R.id.all_del);
		allDelButton = (Button) findViewById(R.id.btn_all_del);
		allDelButton.setOnClickListener(this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingProgress
				.getLayoutParams();

		Bitmap bitMap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.bg_loading1);
		// The progress view takes the pixel size of the bg_loading1 drawable.
		params.width = bitMap.getWidth();
		params.height = bitMap.getHeight();
		loadingProgress.setLayoutParams(params);

		loadingProgress.setVisibility(View.VISIBLE);

		dataList = new ArrayList<SoftlistData>();

		operator = new ImageLoader(this, 1);

		downloadButton = (Button) findViewById(R.id.btn_download);
		selectButton = (Button) findViewById(R.id.btn_select);
		selectButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		adapter = new DownloadedAppAdapter(this, dataList, operator);

		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set. Passing false makes the footer row unselectable.
		downloadListView.addFooterView(footerView, null, false);
		downloadListView.setAdapter(adapter);
		downloadListView.setOnItemClickListener(this);

		loadMoreButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		// Both receivers are registered together and receiversRegistered is set just below, which
		// pairs them with the guarded unregister calls in onDestroy.
		registerReceiver(updateAllDataReceiver, new IntentFilter(
				"action_update_all_data"));

		registerReceiver(noWifiReceiver, new IntentFilter(
				"tell_can_not_download_without_wifi"));
		receiversRegistered = true;
		// The list was just created empty, so the first page request always starts here.
		if (dataList.size() == 0) {
			new DataLoadThread(
					this, "mydownload").start();
		}

		adapter.notifyDataSetChanged();
		downloadListView.setOnScrollListener(scrollListener);

	}

	@Override
	public final void onRequestRunning() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadmore:
			// 加载更多
			loadMore();

			break;
		// Retry from the footer error row hides the error, shows the footer progress and requests
		// the same page again.
		case R.id.btn_refresh:
			// 刷新
			footerErrorLayout.setVisibility(View.GONE);
			footerProgressLayout.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			new DataLoadThread(this, "mydownload").start();
			break;
		case R.id.btn_all_del:
			// The button stays disabled and reads "deleting" until the delete response re-enables
			// it or clears the list; without a network, only a dialog is shown.
			if (AppUtils.isNetworkAvailable(this)) {
				allDelButton.setText("正在删除...");
				allDelButton.setEnabled(false);
				new DataLoadThread(this, "deluserdownload").start();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("网络错误")
						.setMessage("网络连接失败，请确认网络连接")
						.setPositiveButton("确定",
								new NetworkErrorDialogListener(this)).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When DownloadService reports its state as missing, the service is started and setup
		// waits for an init-finish broadcast, and the tv_down_num view is not hidden here.
		super.onCreate(savedInstanceState);

		// 检测服务是否启动
		if (DownloadService.isStateMissing()) {
			registerReceiver(initFinishReceiver, new IntentFilter(
					"action_data_init_finish"));
			startService(new Intent(this, DownloadService.class));
		} else {
			// onSetup sets the content view, so the tv_down_num lookup below has to come after it.
			onSetup();
			((TextView) findViewById(R.id.tv_down_num)).setVisibility(View.GONE);
		}

		emptyView = new LoadingView(this, R.id.hh);
		emptyView.showLoading();

		titleBar = new TitleBar(rootActivity, "我下载过的应用");
		titleBar.setBackIcon(R.drawable.fanhui);
		titleBar.showBackButton();
		titleBar.hideRightButton();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		try {
			// initFinishReceiver is registered only on one branch of onCreate, so an unregister
			// that fails with IllegalArgumentException is ignored.
			unregisterReceiver(initFinishReceiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
		// Guarded by receiversRegistered because unregistering a receiver that was never
		// registered throws.
		if (receiversRegistered && updateAllDataReceiver != null) {
			unregisterReceiver(updateAllDataReceiver);
		}
		if (receiversRegistered && noWifiReceiver != null) {
			unregisterReceiver(noWifiReceiver);
		}

		// 如果是需要监听数据更新的listView，则注销广播
		if (listType != -1 && dataUpdateReceiver != null) {
			unregisterReceiver(dataUpdateReceiver);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (dataList == null) {
			return;
		}

		// The footer row sits at index dataList.size(), so this bound keeps a tap on the footer
		// from opening a detail screen.
		if (dataList.size() > position && dataList.get(position) != null) {
			Bundle bundle = new Bundle();
			bundle.putString("apkId", (dataList.get(position).getApkId()));
			bundle.putString("Name", (dataList.get(position).getApkName()));
			AppUtils.openAppDetail(context, bundle);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	public void onResume() {

		super.onResume();
		visible = true;
		// The fields stay null until onSetup runs, which may not have happened yet if the download
		// service was still starting.
		if (loadingLayout != null) {
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				if (loadingProgress != null) {
					if (loadingProgress.getVisibility() == View.GONE) {
						loadingProgress.setVisibility(View.VISIBLE);
					}

				}

			}

		}

	}
}
