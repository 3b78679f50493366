/*
 * Shows the apps of one topic under a header with a banner image and description, lets items be
 * checked for bulk download, and opens an app's detail on tap. onCreate runs onSetup at once only
 * when DownloadService reports that its state is present; otherwise it registers initReceiver and
 * starts the service, and setup does not run here. onSetup reads the intent extras, builds the
 * header and title bar, registers the checkbox, update and wifi-warning receivers, binds dataList
 * to DetailAdapter and starts ListLoadTask. onResponse maps network codes to handler messages,
 * handleMessage parses, appends and updates the loading view, and onDestroy unregisters the
 * receivers.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.adapter.DetailAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.DownloadStatistics;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.json.file.FilePaths;
import com.mivaro.market.model.BitmapRequest;
import com.mivaro.market.model.DownloadData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.HeaderViewHelper;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 专题应用的listActivity
 * 
 */
public class SpecialDetailSoftWareListActivity extends BaseActivity
		implements
			AdapterView.OnItemClickListener,
			HttpCallback {
	List<SoftlistData> dataList;

	/**
	 * The last body that parsed; it starts as a marker so the first response is never counted as a
	 * repeat.
	 */
	String lastResponse = "empty";
	DetailAdapter adapter;

	String webPathPrefix;
	Context context;
	private int listType = -1;
	/**
	 * 200 while some item can still be selected, 201 when every item is selected or flagged;
	 * refreshSelection sets it and picks the select button text from it.
	 */
	int selectState = 200;
	private boolean isRefresh = false;
	private ListView listView;
	/**
	 * The header view added in onSetup takes list position 0, so item clicks are shifted by one
	 * while this is true.
	 */
	private Boolean hasHeader = true;
	private View headerView;
	private ImageLoader imageLoader;
	InitFinishReceiver2 initReceiver;
	private LoadingView loadingView;
	private TitleBar titleBar;
	private Button downloadButton;
	private Button selectButton;
	ImageView logoImage;
	LinearLayout operationLayout;
	private TextView descText;
	private LayoutInflater inflater;
	private String specialBigPic;
	boolean hideOperation = false;
	private int listType2 = -1;
	private CheckboxReceiver3 checkboxReceiver;
	private String checkboxFlag = "";
	private BroadcastReceiver updateReceiver = new ListUpdateReceiver(
			this);

	private boolean showTopBar = false;
	private String specialDescription;
	private WifiWarningReceiver downloadWarningReceiver;

	View.OnClickListener clickListener = new ButtonClickListener(this);

	// Builds the download record for a list item
	static DownloadData toDownloadData(
			SpecialDetailSoftWareListActivity activity, SoftlistData data) {
		// A null apk id becomes -1, and a non-numeric id makes parseInt throw. The logo path
		// points at the local image directory plus the file name taken from the remote logo path.
		DownloadData downloadData = new DownloadData();
		String apkId = data.getApkId();
		downloadData.setApkId(Integer.valueOf(Integer
				.parseInt(apkId == null ? "-1" : apkId)));
		downloadData.setSize(data.getSize());
		downloadData.setApkName(data.getApkName());
		downloadData.setDownloadPath(data.getApkDownloadPath());
		downloadData.setVersionName(data.getVersionName());
		downloadData.setVersionCode(Integer.valueOf(data.getVersionCode()));
		downloadData.setPackageName(data.getPackageName());
		downloadData.setLogoPath(FilePaths.getImageDir(activity) + "/"
				+ FilePaths.getFileName(data.getApkLogoPath()));
		return downloadData;
	}

	// Reports the download and hands it to the download service
	static void startDownload(SpecialDetailSoftWareListActivity activity,
			DownloadData downloadData) {
		// The id is reported as a string before the service starts; operation 100 and the
		// serialized record travel in the intent extras.
		DownloadStatistics.report(activity, "" + downloadData.getApkId());
		Intent intent = new Intent(activity, DownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadData", downloadData);
		bundle.putInt("download_operation", 100);
		intent.putExtras(bundle);
		activity.startService(intent);
	}

	@Override
	public final void onResponse(final int responseCode,
			final String url, final Map<String, List<String>> headers,
			final String responseText, final Exception e) {
		// For list type 1005, a body equal to the last parsed one is reposted with isRefresh set,
		// so handleMessage re-notifies the adapter without appending the same items again; e.g. an
		// identical second response leaves the dataList size unchanged.
		if (listType == 1005) {
			if (lastResponse.equals(responseText)) {
				isRefresh = true;
				handler.sendMessage(handler.obtainMessage(100,
						responseText));
				return;
			} else {
				isRefresh = false;
			}
		}
		handler.sendEmptyMessage(102);
		// Codes 2, 3 and 4 become type 2, which shows retry only when nothing is loaded. Code 1
		// with an empty body gives type 3, the no-data message, for an empty list, or type 1
		// otherwise, which handleMessage's default branch ignores.
		if (responseCode == 3) {
			handler.sendMessage(handler.obtainMessage(103, 2));

		} else if (responseCode == 1) {
			if (responseText.equals("")) {
				if (dataList.size() == 0) {
					handler.sendMessage(handler.obtainMessage(103,
							3));

				} else {
					handler.sendMessage(handler.obtainMessage(103,
							1));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(100,
						responseText));
			}
		} else if (responseCode == 4) {
			handler.sendMessage(handler.obtainMessage(103, 2));
		} else if (responseCode == 2) {
			handler.sendMessage(handler.obtainMessage(103, 2));
			e.printStackTrace();
		}

	}

	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 100 : {
				loadingView.hideLoading();
				Gson gson = new Gson();
				try {
					String logMessage = "--------------->" + msg.obj;
					Type type = new SoftlistType(this).getType();
					List<SoftlistData> list = gson.fromJson(
							(String) msg.obj, type);
					// Stored only after a successful parse, so a body that failed to parse is
					// never treated as a repeat.
					lastResponse = (String) msg.obj;
					if (!isRefresh) {
						dataList.addAll(list);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse failure is reported as type 2, the same as a network error.
					handler.sendMessage(handler.obtainMessage(103, 2));
					e.printStackTrace();
				}

			}
				break;

			case 103 : {
				String logMessage = "--------------->HANDLE_CHANGE_FOOTER_VIEW"
						+ msg.obj;
				int type = (Integer) msg.obj;
				switch (type) {
					case 2 :
						// With items already shown, a failure changes nothing on screen.
						if (dataList.size() == 0) {
							loadingView.hideLoading();
							loadingView
									.showRetry(
											"",
											new ListLoadTask(this, (byte) 0));
						}
						break;
					case 3 :
						loadingView.hideLoading();
						loadingView.showMessage("抱歉,没有你想要的数据！");
						break;
					case 4 :
						loadingView.hideLoading();
						loadingView
								.showMessage("抱歉,解析数据失败，可能是服务端数据异常！");
						break;

					default :
						break;
				}
			}
				break;
			case 202 :
				loadingView.showLoading();
				break;

			default :
				break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		setContentView(R.layout.software_list_activity);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Activity parent = this;
		// Walks up the embedded-activity parents so that context is the outermost activity, or
		// this one when it is not embedded.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		context = parent;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			webPathPrefix = extras.getString("webPathprefix");
			specialBigPic = extras.getString("special_bigpic");
			listType = extras.getInt("list_type", -1);
			listType2 = extras.getInt("list_type2", -1);
			specialDescription = extras.getString("special_description");
			showTopBar = extras.getBoolean("isShowTopBar");
			// The flag stays "" when the extra is absent.
			if (extras.getString("checkbox_falge") != null) {
				checkboxFlag = extras.getString("checkbox_falge");
			}
		} else {
			System.err.println("not url");
		}
		imageLoader = new ImageLoader(this, 1);
		listView = (ListView) findViewById(R.id.lv_app_list);
		headerView = inflater.inflate(
				R.layout.special_software_top_view, null);
		logoImage = (ImageView) headerView.findViewById(R.id.special_logo);
		descText = (TextView) headerView.findViewById(R.id.special_desc);
		titleBar = new TitleBar(this);
		titleBar.initViews();
		titleBar.setLeftIcon(R.drawable.fanhui);
		titleBar.setTitle("排行榜");
		titleBar.showLeftButton();
		titleBar.setHandler(handler);
		downloadButton = (Button) findViewById(R.id.btn_download);
		selectButton = (Button) findViewById(R.id.btn_select);
		operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
		checkboxReceiver = new CheckboxReceiver3(this, (byte) 0);
		registerReceiver(
				checkboxReceiver,
				new IntentFilter(
						"action_list_checkbox"));
		registerReceiver(updateReceiver, new IntentFilter(
				"action_update_all_data"));
		downloadWarningReceiver = new WifiWarningReceiver(this, (byte) 0);
		registerReceiver(downloadWarningReceiver, new IntentFilter(
				"tell_can_not_download_without_wifi"));

		ViewGroup.LayoutParams params = logoImage.getLayoutParams();
		// The banner height keeps a 314:720 ratio to the screen width; e.g. a 1080 px wide screen
		// gives 1080 * 314 / 720 = 471 px.
		params.height = (BaseApplication.getScreenWidth() * 314)
				/ 720;
		logoImage.setLayoutParams(params);
		Bitmap bitmapScreen = null;
		// With a banner URL, the bitmap is requested from a separate ImageLoader, and a null
		// return leaves the default drawable in place. Without one, HeaderViewHelper fills the
		// header from webPathPrefix.
		if (specialBigPic != null) {
			BitmapRequest bitmapRequest = new BitmapRequest();
			bitmapRequest.setType(1);
			bitmapRequest.setUrl(specialBigPic);
			ImageLoader imageLoader = new ImageLoader(this, 4);
			bitmapScreen = imageLoader.loadBitmap(bitmapRequest,
					new BitmapCallback(this));
		} else {
			HeaderViewHelper.loadHeader(this,
					headerView, webPathPrefix);
		}
		if (bitmapScreen != null) {
			logoImage.setImageBitmap(bitmapScreen);
		} else {
			logoImage.setImageResource(R.drawable.bg_default2);
		}
		dataList = new ArrayList<SoftlistData>();
		adapter = new DetailAdapter(this, dataList, imageLoader);
		// The header is added before setAdapter and is not selectable; it shifts item positions by
		// one, which onItemClick undoes.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);
		downloadButton.setOnClickListener(clickListener);
		selectButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(this);
		loadingView = new LoadingView(
				this, R.id.frame_softlist);
		loadingView.showLoading();
		// Loading stays visible until handleMessage hides it, either on a parsed page or on an
		// error shown with an empty list.
		new ListLoadTask(this).start();
	}

	/**
	 * Recomputes the bottom bar and the select button from the checked states. The bar shows if
	 * any item is checked, unless hideOperation is set. selectState becomes 201 only when every
	 * item is checked or has flag 1: items with (checked, flag) of (yes, 0) and (no, 1) give 201,
	 * while adding (no, 0) gives 200. An empty list also gives 201.
	 */
	public final void refreshSelection() {
		boolean selectFlag = false;
		for (SoftlistData dataSet : dataList) {
			if (dataSet.isChecked()) {
				selectFlag = true;
				break;
			}
		}
		if (selectFlag) {
			operationLayout.setVisibility(View.VISIBLE);
		} else {
			operationLayout.setVisibility(View.GONE);
		}
		boolean allState = true;
		for (SoftlistData dataSet : dataList) {
			if (dataSet.getFlag() == 1
					|| dataSet.isChecked()) {
			} else {
				allState = false;
			}
		}
		if (allState) {
			selectState = 201;
		} else {
			selectState = 200;
		}
		if (selectState == 200) {
			selectButton.setText(getString(R.string.lfma_select_all));
		} else {
			selectButton.setText(getString(R.string.special_cancle_select_all));
		}
		if (hideOperation) {
			operationLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup needs the download service's state. When it is missing, initReceiver listens for
		// action_data_init_finish and the service is started.
		if (!DownloadService.isStateMissing()) {
			onSetup();
		} else {// 读数据没有完成
			initReceiver = new InitFinishReceiver2(this, (byte) 0);
			registerReceiver(
					initReceiver,
					new IntentFilter(
							"action_data_init_finish"));
			Intent service = new Intent(
					SpecialDetailSoftWareListActivity.this,
					DownloadService.class);
			startService(service);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// updateReceiver and checkboxReceiver are registered together in onSetup, so a null
		// checkboxReceiver means onSetup never ran and neither was registered.
		if (updateReceiver != null && checkboxReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		if (downloadWarningReceiver != null) {
			unregisterReceiver(downloadWarningReceiver);
		}
		if (checkboxReceiver != null) {
			unregisterReceiver(checkboxReceiver);
		}
		if (titleBar != null) {
			unregisterReceiver(titleBar.receiver);
		}
		if (initReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// which is swallowed here.
				unregisterReceiver(initReceiver);
			} catch (IllegalArgumentException e) {
				// 已经注销
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int realPosition = position;
		// Subtracts the header row; e.g. a tap at position 1 opens dataList item 0.
		if (hasHeader) {
			realPosition--;
		}

		// The size and null checks skip taps beyond the loaded items.
		if (dataList != null && dataList.size() > realPosition
				&& dataList.get(realPosition) != null) {
			Bundle bundle = new Bundle();
			bundle.putString("Name",
					dataList.get(realPosition).getApkName());
			bundle.putString("apkId",
					dataList.get(realPosition).getApkId());
			AppUtils.openAppDetail(this,
					bundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TextUtils.isEmpty(checkboxFlag);
	}
}
