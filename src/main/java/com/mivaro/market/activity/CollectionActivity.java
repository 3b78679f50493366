/*
 * Shows a paged list of app entries, lets the user check entries and queue them for download, and
 * opens an entry's detail on tap. onCreate either runs onSetup at once or starts DownloadService
 * and waits for its "action_data_init_finish" broadcast before running it. Results come in through
 * onHttpResult, which turns each outcome into message codes for handler; handleMessage parses the
 * JSON page, appends it to dataList (the list the adapter draws) and sets the footer state.
 * Broadcast receivers registered in onSetup reload the list, show the operation bar or recompute
 * the select state, and onDestroy unregisters them under the same conditions.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.R;
import com.mivaro.market.adapter.DetailAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.DownloadStatTracker;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.json.util.DataPathHelper;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {

	private TitleBar titleBar;
	/**
	 * Public and static so it can be read without an instance; true between onResume and onPause.
	 */
	public static boolean isResumed = false;

	private View topBar;

	private LoadingView statusView;

	private ImageLoader imageLoader;

	/**
	 * Holds a single flag after each reset (0, 1 or 2, as described at onClick); onSetup starts it
	 * at 0, and both the download action and a non-empty searchKeyword set it back to 0.
	 */
	List<Integer> selectionFlags;

	/**
	 * The outermost activity, found by walking the getParent chain in onSetup; the detail screen
	 * is opened from it rather than from this activity.
	 */
	Context rootActivity;

	private LayoutInflater inflater;
	LinearLayout loadingLayout;
	ProgressBar loadingBar;
	View footerView;
	LinearLayout loadMoreLayout;
	private Button loadMoreButton;
	private LinearLayout footerLoadingLayout;
	private ProgressBar footerProgress;
	private LinearLayout noMoreLayout;
	private RelativeLayout errorLayout;
	private TextView messageText;
	private Button refreshButton;

	ListView listView;
	private LinearLayout operationLayout;
	private Button downloadButton;
	List<SoftlistData> dataList;
	DetailAdapter adapter;
	String webPathPrefix;

	/**
	 * Set just before an error footer message (103 with 2); that case compares it with the
	 * request_no_data text to choose between a plain message and a retry prompt.
	 */
	private String errorMessage = "";

	/**
	 * Counts pages appended so far: it advances only after a page parses, and a data-update
	 * broadcast resets it to 0. A page with fewer than pageSize entries is treated as the last
	 * one.
	 */
	int pageIndex = 0;
	int pageSize = 15;
	boolean isLoading = false;

	/**
	 * Stays -1 when the intent has no "list_type2" extra; dataUpdateReceiver is registered only
	 * when it differs, and onDestroy uses the same test to unregister.
	 */
	int listType = -1;
	private String searchKeyword = "";

	// 200: not everything selected, 201: everything selected
	private int selectState = 200;

	/**
	 * Restarts the list from page 0: it clears the data, scrolls to the top, shows the full-screen
	 * loader and then requests the first page again.
	 */
	private BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			dataList.clear();
			adapter.notifyDataSetChanged();

			listView.smoothScrollToPosition(0);

			// The visibility checks keep the loading animation from restarting when the loader is
			// already showing.
			if (loadingLayout.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}

			if (loadingBar.getVisibility() == View.GONE) {

				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.startAnimation(AppUtils.initLoadingAnim());

			}

			pageIndex = 0;
			loadMore();
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				loadMoreLayout.setVisibility(View.GONE);
				footerLoadingLayout.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
			}

		}
	};

	/**
	 * Tracks whether initFinishReceiver is still registered; unregistering a receiver that isn't
	 * registered throws IllegalArgumentException, so onDestroy checks this first.
	 */
	private boolean initFinishRegistered = false;

	BroadcastReceiver initFinishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregisters itself before running onSetup, so setup runs once even if the broadcast
			// arrives again.
			CollectionActivity.this.unregisterReceiver(this);
			initFinishRegistered = false;
			onSetup();
		}
	};

	/**
	 * Only ever shows the operation bar; it is hidden again by updateSelectState, by
	 * handleMessage, or after downloads are queued.
	 */
	private BroadcastReceiver checkboxReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			operationLayout.setVisibility(View.VISIBLE);
		}
	};

	private BroadcastReceiver updateAllReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Recomputes selectState and the operation bar from the items' checked state before
			// redrawing.
			updateSelectState();
			adapter.notifyDataSetChanged();

		}
	};

	private BroadcastReceiver noWifiReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			AppUtils.showTips(CollectionActivity.this,
					R.string.can_not_download_without_wifi);

		}
	};

	@Override
	protected final void onSetup() {

		super.onSetup();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {

			// The key is read with this exact casing.
			webPathPrefix = bundle.getString("webPathprefix");
			listType = bundle.getInt("list_type2", -1);

			if (listType != -1) {
				registerReceiver(dataUpdateReceiver, new IntentFilter(
						"action_data_update"));
			}
		} else {
			System.err.print("not url");
		}

		Activity parent = this;

		// Climbs to the topmost activity when this one is hosted inside a parent activity.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}

		rootActivity = parent;

		setContentView(R.layout.collection);

		topBar = findViewById(R.id.top_bar);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topBar
				.getLayoutParams();
		// The bar height comes from AppUtils.scaleSize(90, 1), not from the layout file.
		linearParams.height = AppUtils.scaleSize(90, 1);
		topBar.setLayoutParams(linearParams);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView = (ListView) findViewById(R.id.lv_app_list);

		loadingLayout = ((LinearLayout) findViewById(R.id.ll_loading));
		loadingBar = (ProgressBar) findViewById(R.id.iv_load);

		// The footer holds four mutually exclusive panels: load-more button, progress, no-more and
		// error.
		footerView = inflater.inflate(R.layout.software_list_footer, null);
		loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.layout1);
		loadMoreButton = (Button) footerView.findViewById(R.id.btn_loadmore);
		footerLoadingLayout = (LinearLayout) footerView
				.findViewById(R.id.layout2);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.iv_progress);
		noMoreLayout = (LinearLayout) footerView.findViewById(R.id.layout3);
		errorLayout = (RelativeLayout) footerView.findViewById(R.id.layout4);
		messageText = (TextView) footerView.findViewById(R.id.tv_message_text);
		refreshButton = (Button) footerView.findViewById(R.id.btn_refresh);

		loadingBar = (ProgressBar) findViewById(R.id.iv_load);
		// size the loading indicator to its background image
		LinearLayout.LayoutParams linearParamss = (LinearLayout.LayoutParams) loadingBar
				.getLayoutParams();
		// The drawable is decoded only for its pixel size, so a 60x60 image would make the bar
		// 60x60.
		Bitmap bmLoading = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_loading1);
		linearParamss.width = bmLoading.getWidth();
		linearParamss.height = bmLoading.getHeight();
		loadingBar.setLayoutParams(linearParamss);

		dataList = new ArrayList<SoftlistData>();

		imageLoader = new ImageLoader(this, 1);

		selectionFlags = new ArrayList<Integer>();
		selectionFlags.add(0);

		downloadButton = (Button) findViewById(R.id.btn_download);
		operationLayout = (LinearLayout) findViewById(R.id.ll_operation);

		downloadButton.setOnClickListener(this);

		registerReceiver(checkboxReceiver, new IntentFilter(
				"action_list_checkbox"));

		adapter = new DetailAdapter(this, dataList, imageLoader);

		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadMoreButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		registerReceiver(updateAllReceiver, new IntentFilter(
				"action_update_all_data"));

		registerReceiver(noWifiReceiver, new IntentFilter("tell_can_not_download_without_wifi"));


		// dataList was created just above, so this is always true and the first page load always
		// starts here.
		if (dataList.size() == 0) {
			new DataLoadThread().start();
		}

		adapter.notifyDataSetChanged();
		listView.setOnScrollListener(scrollListener);
	}

	/**
	 * onScroll caches the latest positions; onScrollStateChanged acts only when the last row is
	 * visible. For example, first 10, visible 6 and total 16 gives 16 == 16, which counts as the
	 * bottom. The total includes the footer row.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		int firstVisibleItem;
		int visibleItemCount;
		int totalItemCount;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (firstVisibleItem + visibleItemCount == totalItemCount) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					// Once scrolling stops, image loading resumes, the old queue is dropped and
					// images for the visible rows are requested again.
					imageLoader.setLoaderControl(true);
					AppUtils.resumeLoader();

					imageLoader.clearQueue();
					imageLoader.loadViewImage();

					AppUtils.resumeUncanceledLoader(view);

					// No automatic load while the error footer is showing; the user must tap
					// refresh.
					if (errorLayout.getVisibility() == View.VISIBLE) {
						return;
					}

					// This global flag blocks overlapping load-more requests; onHttpResult clears
					// it for every outcome.
					if (AppUtils.getIsLoadMore()) {
						return;
					}

					AppUtils.setIsLoadMore(true);

					// The Handler is bound to the thread running the listener (the UI thread), so
					// loadMore runs there 500 ms later.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							loadMore();
						}

					}, 500);

				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

					// Fling keeps image loading on, while a finger-driven scroll pauses it.
					imageLoader.setLoaderControl(true);
					AppUtils.resumeLoader();

				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

					imageLoader.setLoaderControl(false);
					AppUtils.pauseLoader();

				}

			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			this.totalItemCount = totalItemCount;
		}
	};

	/**
	 * Switches the footer to its progress panel before starting the load thread.
	 */
	final void loadMore() {

		loadMoreLayout.setVisibility(View.GONE);
		footerLoadingLayout.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);

		new DataLoadThread().start();

	}

	private class DataLoadThread extends Thread {

		@Override
		public void run() {
			// onHttpResult sets this back to false.
			isLoading = true;
		}

	}

	/**
	 * For example, (2, 15) gives "page=2&limit=15".
	 */
	public static String buildPageParams(int pageIndex, int pageSize) {
		return "page=" + pageIndex + "&limit=" + pageSize;
	}

	private void startTask(String value) {
		// Runs a CollectionTask on a new thread with this activity and the given value.
		new Thread(new CollectionTask(this, value)).start();
	}

	// state 3: no network, 1: success, 4: bad parameters, 2: connection failure
	@Override
	public final void onHttpResult(int state, String url,
			Map<String, List<String>> headers, String result, Exception e) {

		// The flags are cleared first, so every outcome, including errors, allows the next load.
		// Message 102 hides the first-load screen.
		isLoading = false;
		AppUtils.setIsLoadMore(false);
		handler.sendEmptyMessage(102);

		if (state == 3) {
			errorMessage = getString(R.string.request_no_network);
			handler.sendMessage(handler.obtainMessage(103, 2));
		} else if (state == 1) {

			// An empty successful body means no data when nothing is loaded yet, and otherwise the
			// end of the list.
			if (TextUtils.isEmpty(result)) {

				if (dataList.size() == 0) {

					errorMessage = getString(R.string.request_no_data);
					handler.sendMessage(handler.obtainMessage(103, 2));
				} else {

					handler.sendMessage(handler.obtainMessage(103, 1));
				}

			} else {
				// The raw JSON goes through the handler, and parsing happens in handleMessage.
				handler.sendMessage(handler.obtainMessage(100, result));
			}
		} else if (state == 4) {

			errorMessage = getString(R.string.request_parameter_err);
			handler.sendMessage(handler.obtainMessage(103, 2));
		} else if (state == 2) {
			errorMessage = getString(R.string.request_connect_fail);
			handler.sendMessage(handler.obtainMessage(103, 2));
			e.printStackTrace();
		}
	}

	// 100: page data received, 103: footer state (0 more data, 1 no more
	// data, 2 error), 102: first loading finished
	@Override
	protected final void handleMessage(Message msg) {

		switch (msg.what) {

		case 100:

			Gson gson = new Gson();

			try {
				Type listType = new TypeToken<List<SoftlistData>>() {
				}.getType();

				List<SoftlistData> _dataList = gson.fromJson(
						(String) msg.obj, listType);

				// With pageSize 15, a 15-entry page keeps the load-more button (0) and a 9-entry
				// page shows the no-more panel (1).
				if (_dataList.size() >= pageSize) {
					handler.sendMessage(handler.obtainMessage(103, 0));
				} else if (_dataList.size() < pageSize) {
					handler.sendMessage(handler.obtainMessage(103, 1));
				}

				// A newly appended page makes the list count as not fully selected.
				selectState = 200;

				if (hasCheckedItems()) {
					operationLayout.setVisibility(View.VISIBLE);
				} else {
					operationLayout.setVisibility(View.GONE);
				}

				List<SoftlistData> s1 = _dataList;
				dataList.addAll(s1);

				// The page counter advances only here, after a page has parsed and been appended.
				pageIndex += 1;

				adapter.notifyDataSetChanged();


			} catch (Exception e) {

				errorMessage = getString(R.string.request_data_err);
				handler.sendMessage(handler.obtainMessage(103, 2));

				e.printStackTrace();
			}
			break;

		case 103:

			// Each footer state makes one panel visible and hides the others; 0 and 1 also hide
			// the full-screen status view.
			switch ((Integer) msg.obj) {

			case 0:
				loadMoreLayout.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerLoadingLayout.setVisibility(View.GONE);
				noMoreLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				statusView.hide();
				break;

			case 1:
				loadMoreLayout.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerLoadingLayout.setVisibility(View.GONE);
				noMoreLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				// Removing the footer stops further load-more attempts from its button.
				listView.removeFooterView(footerView);
				statusView.hide();
				break;

			case 2:
				// Only the no-data message is shown as plain text; any other error shows a retry
				// prompt given a new DataLoadThread.
				if (getResources().getString(R.string.request_no_data).equals(
						errorMessage)) {
					statusView.showMessage(errorMessage);
				} else {
					statusView.hide();
					statusView.showRetry("", new DataLoadThread());
				}
				break;
			}
			break;

		case 102:

			// Runs on every result; it hides the full-screen loader and makes sure the list is
			// visible.
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				loadingBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}

			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	@Override
	public final void refreshFilter() {
		// The selection flag is reset to 0 only when a search keyword is set.
		if (!TextUtils.isEmpty(searchKeyword)) {
			selectionFlags.clear();
			selectionFlags.add(0);
		}
	}

	/**
	 * Skips entries whose flag is 1 and stops at the first checked entry.
	 */
	private boolean hasCheckedItems() {

		boolean flag = false;

		for (SoftlistData data : dataList) {

			if (data.getFlag() != 1) {
				if (data.isChecked()) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * Entries with flag 1 are ignored. For example, flags 0,1,0 with checked true,false,true count
	 * as all selected, giving 201. An empty list also gives 201, because nothing clears
	 * isAllSelect.
	 */
	public final void updateSelectState() {

		if (hasCheckedItems()) {
			operationLayout.setVisibility(View.VISIBLE);
		} else {
			operationLayout.setVisibility(View.GONE);
		}

		boolean isAllSelect = true;

		for (SoftlistData data : dataList) {

			if (data.getFlag() != 1 && !data.isChecked()) {
				isAllSelect = false;
			}
		}

		if (isAllSelect) {
			selectState = 201;
		} else {
			selectState = 200;
		}
	}

	// selection flags: 0 normal, 1 select all, 2 unselect all
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_select:

			// Toggles between select-all (flag 1) and unselect-all (flag 2); updateSelectState
			// then recomputes selectState from the items' actual checked state.
			if (selectState == 200) {
				selectState = 201;

				selectionFlags.clear();
				selectionFlags.add(1);

				List<SoftlistData> selectedData = new ArrayList<SoftlistData>();
				selectedData.addAll(dataList);
			} else {
				selectState = 200;
				selectionFlags.clear();
				selectionFlags.add(2);

			}

			adapter.notifyDataSetChanged();
			updateSelectState();

			break;

		case R.id.btn_download:

			// Each checked entry becomes a DownloadInfo, is reported to DownloadStatTracker and is
			// sent to DownloadService with operation 100. A null apkId is replaced by "-1" before
			// parsing. The icon path is the image directory plus "/" plus the file name taken from
			// the logo path.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).isChecked()) {

					SoftlistData t = dataList.get(i);
					DownloadInfo downInfo = new DownloadInfo();

					String apkid = "-1";
					if (t.getApkId() != null) {
						apkid = t.getApkId();
					}
					downInfo.setApkId(Integer.parseInt(apkid));
					downInfo.setSize(t.getSize());
					downInfo.setApkName(t.getApkName());
					downInfo.setDownloadPath(t.getApkDownloadPath());
					downInfo.setVersionName(t.getVersionName());
					downInfo.setVersionCode(t.getVersionCode());
					downInfo.setPackageName(t.getPackageName());
					downInfo.setIconPath(DataPathHelper.getImageDir(this) + "/"
							+ DataPathHelper.getFileName(t.getApkLogoPath()));

					DownloadStatTracker.reportDownload(this, downInfo.getApkId() + "");

					Intent downladService = new Intent(this,
							DownloadService.class);
					Bundle bundl = new Bundle();
					bundl.putSerializable("downloadData", downInfo);
					bundl.putInt("download_operation", 100);
					downladService.putExtras(bundl);
					startService(downladService);

				}
			}
			// After queueing, selection goes back to normal and the operation bar is hidden.
			selectionFlags.clear();
			selectionFlags.add(0);

			if (operationLayout.getVisibility() == View.VISIBLE) {
				operationLayout.setVisibility(View.GONE);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			break;

		case R.id.btn_loadmore:
			loadMore();
			break;

		case R.id.btn_refresh:

			// Swaps the error panel for the progress panel before retrying.
			errorLayout.setVisibility(View.GONE);
			footerLoadingLayout.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			new DataLoadThread().start();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When DownloadService reports missing state, setup is deferred until its init-finish
		// broadcast; otherwise it runs now.
		boolean missingState = DownloadService.isStateMissing();
		if (missingState) {
			registerReceiver(initFinishReceiver, new IntentFilter(
					"action_data_init_finish"));
			initFinishRegistered = true;

			startService(new Intent(this, DownloadService.class));
		} else {
			onSetup();

			((TextView) findViewById(R.id.tv_down_num))
					.setVisibility(View.GONE);
		}

		// The status view is created on both paths and stays up until a footer message hides it or
		// shows a message or retry.
		statusView = new LoadingView(this, R.id.hh);
		statusView.show();

		titleBar = new TitleBar(this, "我的收藏");
		titleBar.init();
		titleBar.setBackIcon(R.drawable.fanhui);
		titleBar.enableBack();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (initFinishRegistered) {
			unregisterReceiver(initFinishReceiver);
			initFinishRegistered = false;
		}

		// A non-null adapter means onSetup reached the point where these three receivers were
		// registered.
		if (adapter != null && updateAllReceiver != null) {
			unregisterReceiver(updateAllReceiver);
		}

		if (adapter != null && noWifiReceiver != null) {
			unregisterReceiver(noWifiReceiver);
		}

		if (adapter != null && checkboxReceiver != null) {
			unregisterReceiver(checkboxReceiver);
		}

		// Uses the same test as registration in onSetup.
		if (listType != -1 && dataUpdateReceiver != null) {
			unregisterReceiver(dataUpdateReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Guards against out-of-range positions and null entries before reading from dataList.
		if (dataList == null || dataList.size() <= position
				|| dataList.get(position) == null) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("apkId", dataList.get(position).getApkId());
		bundle.putString("Name", dataList.get(position).getApkName());
		// The detail screen receives the entry's apkId and name and is opened from the outermost
		// activity.
		AppUtils.openDetail(rootActivity, bundle);
	}

	@Override
	public void onPause() {
		super.onPause();

		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		isResumed = true;
		// Same reset as refreshFilter, applied each time the screen returns to the foreground.
		if (!TextUtils.isEmpty(searchKeyword)) {
			selectionFlags.clear();
			selectionFlags.add(0);
		}

		if ((loadingLayout != null)
				&& (loadingLayout.getVisibility() == View.VISIBLE)) {
			if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {

			}
		}

	}
}
