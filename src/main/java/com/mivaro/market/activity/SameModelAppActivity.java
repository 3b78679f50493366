/*
 * Shows a paged list of apps for one device model, whose name comes from the "getmodel" intent
 * extra and becomes the title. If DownloadService reports its state missing, setup waits for an
 * "action_data_init_finish" broadcast before it builds the views. Network results arrive in
 * onResponse, which turns them into handler messages. handleMessage then parses the JSON into
 * dataList, advances pageIndex and refreshes the adapter, or puts the loading view and
 * ListScrollLoader into a failure, end-of-list or retry state. An "action_update_all_data"
 * broadcast only redraws the list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.R;
import com.mivaro.market.adapter.SoftlistAdapter;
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

public class SameModelAppActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpCallback {
	private ListView listView;
	private List<SoftlistData> dataList;
	SoftlistAdapter adapter;
	private ImageLoader imageLoader;
	/**
	 * Zero-based page counter that grows only after a page parses, so it counts successfully
	 * loaded pages.
	 */
	int pageIndex = 0;  
	int pageSize = 10;
	Context context ;
	private LoadingView loadingView;
	String modelName;
	private TitleBar titleBar;//顶栏
    private boolean pendingRetry;
    private ListScrollLoader scrollLoader;//滑动条
    DataInitReceiver2 initReceiver ;
    private View topBar;
    private WifiBlockReceiver wifiReceiver;
	/**
	 * Builds the query for one page: pageIndex 2 and pageSize 10 give "page=2&limit=10".
	 */
	public static String buildPageQuery(int pageIndex, int pageSize) {
		return "page=" + pageIndex + "&limit=" + pageSize;
	}
	private BroadcastReceiver updateReceiver = new AllDataUpdateReceiver(); 

	/**
	 * Maps each callback type to a handler message so that every view change happens in
	 * handleMessage. Type 1 with a body sends 100 carrying the raw JSON. Type 1 with an empty body
	 * sends 103 with 3 when nothing is loaded yet, or 103 with 1 when rows already exist. Types 2,
	 * 3 and 4 all send 103 with 2.
	 */
	@Override
	public final void onResponse(int type,String url, Map<String, List<String>> header, String response,
			Exception error) {
		if (type == 3) {
			
			handler.sendMessage(handler.obtainMessage(103, 2));
		} else if (type == 1) {
			if(response.equals("")){
				if(dataList.size()==0){
					handler.sendMessage(handler.obtainMessage(103, 3));
				}else{
					handler.sendMessage(handler.obtainMessage(103, 1));
				}
			}else{
			handler.sendMessage(handler.obtainMessage(100, response));
			}
		} else if (type == 4) {
			handler.sendMessage(handler.obtainMessage(103, 2));
		} else if (type == 2) {
			handler.sendMessage(handler.obtainMessage(103, 2));
			error.printStackTrace();
		}
	}
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		
		// Shows the number of tasks DownloadService holds in the tv_down_num badge: 3 tasks show
		// "3", and 0 hides the badge.
		case 9999: {
			int size = DownloadService.getDownloadTasks().size();
			TextView tv = (TextView) findViewById(R.id.tv_down_num);
			if (size > 0) {
				tv.setText(size+"");
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
			break;
		}
			// A page of JSON. Any exception from parsing or appending becomes message 103 with 2,
			// the same path a network failure takes.
			case 100:
				loadingView.hide();
				Gson gson = new Gson();
				try {
					Type listType = new TypeToken<List<SoftlistData>>() {
					}.getType();
					List<SoftlistData> jsonData = gson.fromJson(
							(String) msg.obj, listType);
					scrollLoader.onLoadSuccess();
					dataList.addAll(jsonData);
					Log.e("TAG", ""+jsonData.size());
					// One step per parsed page, for example from 0 to 1 after the first page.
					pageIndex++;
					if(adapter!=null){
					    adapter.notifyDataSetChanged();//批量更新
					}	    
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(
							103,
							2));
					e.printStackTrace();
				}
				break;
			case 103:
				
				// msg.obj is an Integer here because every 103 message in this class is built with
				// 1, 2 or 3.
				switch ((Integer) msg.obj) {
					case 1:
						
						// An empty body arrived after some rows were already shown, so the loader
						// reports a failed load.
						scrollLoader.onLoadFailed();

						break;
					case 2:
						// With no rows, the whole screen becomes a retry view and pendingRetry
						// makes onResume start a reload. With rows already shown, the failure is
						// reported as the end of the data instead.
						if (0 == dataList.size()) {
							loadingView.hide();
							loadingView.showRetry("", new ReloadTask());
							pendingRetry = true;
						} else {
							scrollLoader.onNoMoreData();
						}
						break;
					// Reached only when the first response body is empty.
					case 3:
						loadingView.hide();
						loadingView.showMessage("抱歉,没有你想要的数据！");
						break;
					default:
						break;
				}
				break;
		}
		
	}

    @Override
    protected final void onSetup() {
        super.onSetup();
        setContentView(R.layout.same_model_app_layout);
        topBar = findViewById(R.id.top_bar);
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) topBar
                .getLayoutParams();
        barParams.height = AppUtils.toPixels(90, 1);
        context = this;
		loadingView = new LoadingView(this, R.id.model_app_layout);
		Bundle getBundle = this.getIntent().getExtras();
		// Without extras the title bar is never created and modelName stays null.
		if (getBundle != null) {
			 modelName = getBundle.getString("getmodel");
			titleBar = new TitleBar(this);
			titleBar.reset();
			titleBar.setBackIcon(R.drawable.btn_back_bg);
			titleBar.setTitle(modelName);
			titleBar.setHandler(handler);
		}
		listView = (ListView) findViewById(R.id.model_app_listview);
		// A new list is made on each setup and handed to the adapter, so the adapter reads the
		// same list that handleMessage appends to.
		dataList = new ArrayList<SoftlistData>();
		imageLoader = new ImageLoader(SameModelAppActivity.this, 1);
		adapter = new SoftlistAdapter(dataList, context,imageLoader,
				SoftlistAdapter.DEFAULT_MODE);
		// A loader left from an earlier setup is detached and cleared, so only the new one
		// receives the list's scroll events.
		if (null != scrollLoader) {
			scrollLoader.detach();
			scrollLoader.clear();
		}
		scrollLoader = new ListScrollLoader(this, listView);
		scrollLoader.setLoadMoreListener(new LoadMoreListener());

		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollLoader);
		loadingView.show();
		// 设置Item的点击监听事件为自身
		listView.setOnItemClickListener(this);
		TitleBar.applyListStyle(listView);
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(updateReceiver, new IntentFilter("action_update_all_data"));
        wifiReceiver = new WifiBlockReceiver();
        IntentFilter intentFilter = new IntentFilter("tell_can_not_download_without_wifi");
        registerReceiver(wifiReceiver, intentFilter);
    }
    @Override
    public final void onRefresh() {
        super.onRefresh();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // While the service state is missing, the service is started and onSetup is deferred until
        // the init broadcast arrives. Until then no layout or views exist, and handleMessage has
        // no views to touch.
        if (DownloadService.isStateMissing()) {
            initReceiver = new DataInitReceiver2();
            IntentFilter ifilterFinish = new IntentFilter(
                    "action_data_init_finish");
            registerReceiver(initReceiver, ifilterFinish);

            Intent mService = new Intent(this, DownloadService.class);
            startService(mService);
        } else {
            onSetup();
        }
	}
	class AllDataUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
	private class DataInitReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs setup, then unregisters itself and clears the field so onDestroy does not
            // unregister it a second time.
            onSetup();
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
    }
    private class WifiBlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Still set only if the init broadcast never arrived.
        if(initReceiver != null){
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
        if(updateReceiver != null && wifiReceiver != null){
            unregisterReceiver(updateReceiver);
        }
        if(wifiReceiver != null){
            unregisterReceiver(wifiReceiver);
        }
    }
    class LoadMoreListener implements ListScrollLoader.NoticeListener {
		@Override
		public void onRequest() {
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores a position beyond the loaded rows or a null entry, then opens the detail screen
		// with the app's name and id.
		if(dataList != null&&dataList.size() > position){
			if(dataList.get(position) != null){
				Bundle postbunle = new Bundle();
				postbunle.putString("Name", dataList.get(position).getApkName());
				postbunle.putString("apkId", dataList.get(position).getApkId());
				AppUtils.openDetail(this, postbunle);
			}
		}
	}
	private class ReloadTask extends Thread {
		@Override
		public void run() {
		}
	}
    @Override
    public void onResume() {
        super.onResume();
        // Set when the retry view was shown. On returning to the screen, a ReloadTask starts under
        // the loading view and the flag is cleared, so this happens once per failure.
        if (pendingRetry) {
            loadingView.showLoading();
            new ReloadTask().start();
            pendingRetry = false;
        }
    }
}
