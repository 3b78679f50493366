/*
 * Lists device model names in pages, with a header row that shows this device's own model. Tapping
 * the header or a model row opens SameModelAppActivity with that model under the "getmodel" extra.
 * Loading follows the same flow as that activity. onSetup may wait for DownloadService's init
 * broadcast, and onResponse turns callback types into handler messages. handleMessage then parses
 * the JSON into dataList, bumps pageIndex and moves the loading view and ListScrollLoader between
 * success, failure, end-of-list and retry states.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.R;
import com.mivaro.market.adapter.ModelNameAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.ModelNameData;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SameModelAvtivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback{
	private ListView listView;
	private List<ModelNameData> dataList;
	private ModelNameAdapter adapter;
	Context context;
	private TextView myModelText;
	int pageIndex = 0;  
	int pageSize = 10;
	private LoadingView loadingView;
    private boolean pendingRetry;
    private ListScrollLoader scrollLoader;//滑动条
    private View headerView;
    ModelDataInitReceiver initReceiver ;
    /**
     * Same page query as SameModelAppActivity: 0 and 10 give "page=0&limit=10".
     */
    public static String buildPageQuery(int pageIndex, int pageSize) {
        return "page=" + pageIndex + "&limit=" + pageSize;
    }

	/**
	 * Type 1 with a body sends 100 with the JSON. An empty body sends 103 with 3 when no rows are
	 * loaded, otherwise 103 with 1. Types 2, 3 and 4 send 103 with 2.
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

		}
	}
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		
			// Any exception while parsing or appending is reported as 103 with 2, so malformed
			// JSON takes the same path as a failed request.
			case 100:
				loadingView.hide();
				Gson gson = new Gson();
				try {
					Type listType = new TypeToken<List<ModelNameData>>() {
					}.getType();
					List<ModelNameData> jsonData = gson.fromJson(
							(String) msg.obj, listType);
					scrollLoader.onLoadSuccess();
					dataList.addAll(jsonData);
					Log.e("TAG", ""+jsonData.size());
					// Counts pages that parsed, starting from 0.
					pageIndex++;
					if(adapter!=null){
					    adapter.notifyDataSetChanged();//批量更新
					}	    
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(
							103,
							2));
				}
				break;
			case 103:
				
				switch ((Integer) msg.obj) {
					case 1:
						
						scrollLoader.onLoadFailed();

						break;
					case 2:
						// With an empty list, this shows a full-screen retry and sets pendingRetry
						// for onResume. Otherwise the loader shows the end of the data.
						if (0 == dataList.size()) {
							loadingView.hide();
							loadingView.showRetry("", new ModelReloadTask());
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
		setContentView(R.layout.same_model_layout);
		context = this;
		// The header is inflated without a parent, and its text embeds Build.MODEL.
		headerView = getLayoutInflater().inflate(R.layout.line_layout, null);
		myModelText = (TextView) headerView.findViewById(R.id.mymodel);
		myModelText.setText("我的机型("+Build.MODEL+")");
		myModelText.setTextSize(20);
		listView = (ListView) findViewById(R.id.same_model_listview);
		loadingView = new LoadingView(this, R.id.same_model_fragment);
		dataList = new ArrayList<ModelNameData>();
		// A loader from a previous setup is detached and cleared, so only one loader listens to
		// the list.
		if (null != scrollLoader) {
			scrollLoader.detach();
			scrollLoader.clear();
		}
		scrollLoader = new ListScrollLoader(this, listView);
		// 设置加载更多的事件监听(即滚动到底部时)
		scrollLoader.setLoadMoreListener(new ModelLoadListener());
		// The header is added before setAdapter, which older ListView versions require. It also
		// shifts every row position by one, which onItemClick accounts for.
		listView.addHeaderView(headerView);
		adapter = new ModelNameAdapter(this, dataList);
		listView.setAdapter(adapter);
		myModelText.setOnClickListener(this);
		// 设置Item的点击监听事件为自身
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(scrollLoader);
		loadingView.show();
		TitleBar.applyListStyle(listView);
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
	}

	@Override
	public void onClick(View name) {

	    Bundle bundle = new Bundle();
	    bundle.putString("getmodel", Build.MODEL);
	    Intent intent = new Intent(SameModelAvtivity.this, SameModelAppActivity.class);
	    intent.putExtras(bundle);
	    startActivity(intent);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // When the service state is missing, setup is deferred until DownloadService broadcasts
        // "action_data_init_finish". The views stay null until then.
        if (DownloadService.isStateMissing()) {
            initReceiver = new ModelDataInitReceiver();
            IntentFilter ifilterFinish = new IntentFilter("action_data_init_finish");
            registerReceiver(initReceiver, ifilterFinish);

            Intent mService = new Intent(this, DownloadService.class);
            startService(mService);
        } else {
            onSetup();
        }
	}
	private class ModelDataInitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs setup, then unregisters and nulls itself so that onDestroy skips it.
            onSetup();
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the header row
		if(dataList != null&&position > 0&&position - 1 < dataList.size()&&dataList.get(position-1) != null){

			Bundle urlBundle = new Bundle();
			// Position n maps to dataList[n-1], so tapping position 3 opens the model at index 2.
			// A '+' in the model name becomes a space, so "A+B" is passed as "A B".
			urlBundle.putString("getmodel",dataList.get(position - 1).getModel().replace("+", " "));
			Intent intent = new Intent(SameModelAvtivity.this, SameModelAppActivity.class);
			intent.putExtras(urlBundle);
			startActivity(intent);
		}
	}
	class ModelLoadListener implements ListScrollLoader.NoticeListener {
		@Override
		public void onRequest() {
		}
	}
	private class ModelReloadTask extends Thread {
		@Override
		public void run() {
		}
	}
    @Override
    public void onResume() {
        super.onResume();
        // If a retry view was shown, returning here reloads under the loading view once and then
        // clears the flag.
        if (pendingRetry) {
            loadingView.showLoading();
            new ModelReloadTask().start();
            pendingRetry = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the init receiver only if setup never ran, because the receiver removes
        // itself once it fires.
        if (initReceiver != null) {
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
        super.onDestroy();
    }
}
