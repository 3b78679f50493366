/*
 * Lists apps matching a keyword passed in the intent, paging results into a ListView. onCreate
 * defers onSetup until DownloadService broadcasts that its data is ready, whenever its state is
 * missing. onSetup reads the extras, registers receivers and builds the loading view, scroll
 * loader and adapter over a fresh dataList. onResponse turns HTTP outcomes into handler messages,
 * and handleMessage parses JSON pages into dataList, advances pageIndex and updates the footer or
 * the empty and error views.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.R;
import com.mivaro.market.adapter.ListAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyWordSoftWareListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {

    Context context;
    String keyword;
    String webPathPrefix;
    /**
     * Starts at 0 in onSetup and goes up by one after each page is parsed.
     */
    int pageIndex;// 请求的页索引

    private List<SoftlistData> dataList;

    ListAdapter adapter;
    private LayoutInflater inflater;

    int pageSize = 15;
    boolean wifiBlocked = false;// 网络策略是否屏蔽

    private LoadingView loadingView;
    private ImageLoader listHelper;
    private ListView listView;
    private ListScrollLoader scrollLoader;

    private String placeholder = "";
    private int lastPosition = -1;
    private String keyHost = null;
    private boolean receiversRegistered = false;
    private boolean dataInitRegistered = false;
    /**
     * Calls onRefresh whenever the "action_update_all_data" broadcast arrives.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    onRefresh();
	}
    };

    /**
     * Handles the one-time "action_data_init_finish" signal: it unregisters itself and clears its
     * flag before running onSetup, so onDestroy does not unregister it a second time.
     */
    BroadcastReceiver dataInitReceiver = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    unregisterReceiver(this);
	    dataInitRegistered = false;
	    onSetup();
	}
    };

    /**
     * Sets wifiBlocked when the "tell_can_not_download_without_wifi" broadcast arrives.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    wifiBlocked = true;
	}
    };

    /**
     * Passes the app's name and apkId to the detail screen through the "Name" and "apkId" bundle
     * keys.
     */
    private void openDetail(SoftlistData data) {
		Bundle bundle = new Bundle();
		bundle.putString("Name", data.getApkName());
		bundle.putString("apkId", data.getApkId());
	
		AppUtils.startDetailActivity(KeyWordSoftWareListActivity.this, bundle);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Guards against clicks on rows with no matching data, such as a footer row past the end of
	// the list.
	if (dataList != null && dataList.size() > position && dataList.get(position) != null) {
	    openDetail(dataList.get(position));
	}
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onResponse(int requestType, String requestUrl, Map<String, List<String>> responseHeaders, String content, Exception exception) {
	// Request types 2, 3 and 4 all show the cannot-connect footer; type 1 with an empty body means
	// no further page exists.
	if (3 == requestType) {
	    handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST_FOOTER, FOOTER_CAN_NOT_CONNECT));
	} else if (1 == requestType) {
	    if (content.equals("")) {
		// 当最后一页不存在
		if (dataList.size() == 0) {
		    handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST_FOOTER, FOOTER_NO_RESULT));
		} else {
		    handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST_FOOTER, FOOTER_FULL));
		}
	    } else {
		handler.sendMessage(handler.obtainMessage(MSG_UPDATE_LIST, content));
	    }
	} else if (4 == requestType) {
	    handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST_FOOTER, FOOTER_CAN_NOT_CONNECT));
	} else if (2 == requestType) {
	    handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST_FOOTER, FOOTER_CAN_NOT_CONNECT));
	    exception.printStackTrace();
	}
    }

    final static protected int MSG_REFRESH_LIST_FOOTER = 103;
    final static int MSG_UPDATE_LIST = 100;
    final static int MSG_SHOW_WAIT_RING = 102;

    final static int FOOTER_CAN_NOT_CONNECT = 0;
    final static int FOOTER_FULL = 1;
    final static int FOOTER_NO_RESULT = 2;

    @Override
    protected final void handleMessage(Message msg) {
	switch (msg.what) {
	case MSG_UPDATE_LIST:
	    Gson gson = new Gson();
	    List<SoftlistData> datalist = null;
	    String str;
	    try {
		str = "msg.obj---------->" + msg.obj;
		Type listType = new TypeToken<List<SoftlistData>>() { 
		}.getType();
		// Any exception while parsing or appending is caught and marks the load as failed; in both
		// cases the loading view is hidden afterwards.
		datalist = gson.fromJson((String) msg.obj, listType);
		dataList.addAll(datalist);
		pageIndex++;
		scrollLoader.onLoadComplete();
		adapter.notifyDataSetChanged();
		if (dataList.size() > 0) {
		    // When the intent's KEY_HOST is "details", the first result is opened after each page
		    // that loads successfully.
		    if ("details".equalsIgnoreCase(keyHost)) {
			openDetail(dataList.get(0));
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
		scrollLoader.onLoadFailed();
	    }
	    loadingView.hideLoading();
	    break;
	case MSG_REFRESH_LIST_FOOTER:
	    switch ((Integer) msg.obj) {
	    case FOOTER_CAN_NOT_CONNECT:
		// With nothing listed yet, the whole area shows an error whose retry reruns onSetup from
		// page 0; otherwise only the footer shows the failure.
		if (dataList.size() == 0) {
		    loadingView.showError("", new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			    loadingView.showLoading();
			    onSetup();
			}
		    });
		} else {
		    scrollLoader.onLoadFailed();
		    loadingView.hideLoading();
		}
		break;
	    case FOOTER_FULL:
		loadingView.hideLoading();
		scrollLoader.onNoMoreData();
		break;
	    case FOOTER_NO_RESULT:
		loadingView.hideLoading();
		loadingView.showEmpty("抱歉,没有找到相关数据");
		break;
	    }
	    break;
	case MSG_SHOW_WAIT_RING:
	    loadingView.showLoading();
	    break;
	}

    }

    @Override
    protected final void onSetup() {
	super.onSetup();
	// Without extras the keyword and path stay null, but the screen is still built.
	Bundle cmsBundle = this.getIntent().getExtras();
	if (cmsBundle != null) {
	    this.webPathPrefix = cmsBundle.getString("webPathprefix");
	    this.keyword = cmsBundle.getString("keyword");
	    this.keyHost = cmsBundle.containsKey("KEY_HOST") ? cmsBundle.getString("KEY_HOST") : null;
	} else {
	    System.err.println("not url");
	}
	Activity activity = this;
	// Walks up to the outermost parent activity, so context is the host when this activity is
	// embedded in another.
	while (activity.getParent() != null) {
	    activity = activity.getParent();
	}
	context = activity;
	setContentView(R.layout.keyword_software_list_activity);
	inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	listView = (ListView) findViewById(R.id.lv_app_list);
	listHelper = new ImageLoader(this, 1);
	listView.setOnItemClickListener(this);
	registerReceiver(updateReceiver, new IntentFilter("action_update_all_data"));
	registerReceiver(wifiReceiver, new IntentFilter("tell_can_not_download_without_wifi"));
	// Lets onDestroy know these two receivers need unregistering.
	receiversRegistered = true;
	pageIndex = 0;
	dataList = new ArrayList<SoftlistData>();

	// On a retry the previous loading view and scroll loader are torn down before new ones replace
	// them.
	if (loadingView != null) {
	    loadingView.hideLoading();
	    loadingView.destroy();
	}
	loadingView = new LoadingView(this, R.id.frame_listview_search);

	if (scrollLoader != null) {
	    scrollLoader.reset();
	    scrollLoader.destroy();
	}
	scrollLoader = new ListScrollLoader(this, listView);
	scrollLoader.setOnLoadListener(new ListScrollLoader.OnLoadListener() {
	    @Override
	    public void onLoadNextData() {
	    }
	});

	adapter = new ListAdapter(KeyWordSoftWareListActivity.this, dataList, listHelper);
	listView.setAdapter(adapter);
	// The same scroll loader object is the list's scroll listener and reports load state through
	// onLoadComplete, onLoadFailed and onNoMoreData.
	listView.setOnScrollListener(scrollLoader);
	loadingView.showLoading();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	// Wait for the download service to finish initialising its data.
	if (DownloadService.isStateMissing()) {
	    registerReceiver(dataInitReceiver, new IntentFilter("action_data_init_finish"));
	    dataInitRegistered = true;
	    Intent intent = new Intent(this, DownloadService.class);
	    startService(intent);
	    return;
	}
	onSetup();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The flags guard these calls, because unregisterReceiver throws IllegalArgumentException for
	// a receiver that is not registered.
	if (receiversRegistered && updateReceiver != null) {
	    unregisterReceiver(updateReceiver);
	}
	if (receiversRegistered && wifiReceiver != null) {
	    unregisterReceiver(wifiReceiver);
	}
	if (dataInitRegistered) {
	    unregisterReceiver(dataInitReceiver);
	}
    }

    @Override
    public void onResume() {
	super.onResume();
    }
}
