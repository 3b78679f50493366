/*
 * Shows an app's screenshots in a grid as a child page of SoftWareDetailedActivity and hosts the
 * download bar below it. onCreate runs initData, then initView, so the URL list exists before the
 * adapter is built. The first onEvent refills that list from the parent, copies the parent's app
 * info and collected flag, embeds SoftWareDownloadBottomActivity in the bottom layout and
 * broadcasts the collected state. Later onEvent calls only refresh the embedded bar. Handler
 * message 11 starts a background request, and report-path results are turned into handler messages
 * 12 or 13.
 */
package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareDownloadBottomActivity;
import com.mivaro.market.adapter.ScreenshotAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftInfoData;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoftWareScreenshotActivity extends BaseActivityGroup implements HttpCallback {

	/**
	 * Starts as the "screenshotArray" intent extra or an empty list; its contents are replaced in
	 * place on the first onEvent.
	 */
	private ArrayList<String> screenshotUrls;
	private ScreenshotAdapter screenshotAdapter;
	private GridView screenshotGrid;
	private LinearLayout bottomLayout;
	private ImageLoader imageLoader;
	SoftInfoData softInfo;
	/**
	 * Copied from the parent on the first onEvent and sent out in the collect-state broadcast.
	 */
	boolean collected = false;
	/**
	 * Selects full setup or refresh-only in onEvent; it is cleared after the first call even when
	 * the parent is not the detail activity.
	 */
	private boolean firstShow = true;

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#initData()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			screenshotUrls = (ArrayList<String>) bundle.get("screenshotArray");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#initView()
	 */
	@Override
	protected final void initView() {
		setContentView(R.layout.software_screenshot_activity_layout);
		screenshotGrid = (GridView) findViewById(R.id.gv_screenshot);
		imageLoader = new ImageLoader(this,2);
		// Guarantees a non-null list for the adapter and for onEvent's clear() and addAll().
		if(screenshotUrls == null) {
		    screenshotUrls = new ArrayList<String>();
		}
		screenshotAdapter = new ScreenshotAdapter(this, screenshotUrls, imageLoader);
		screenshotGrid.setAdapter(screenshotAdapter);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#onEvent()
	 */
	@Override
	public final void onEvent() {
		//第一次进入时加载截图并初始化底部下载栏，之后只刷新下载栏状态
		if(firstShow){
			Activity parent = getParent();
			if (parent instanceof SoftWareDetailedActivity) {
				// The list handed to the adapter is mutated rather than replaced, then the adapter
				// is notified so the grid redraws.
				screenshotUrls.clear();
				screenshotUrls.addAll(((SoftWareDetailedActivity) parent).getScreenshotList());
				screenshotAdapter.notifyDataSetChanged();
				softInfo = ((SoftWareDetailedActivity) parent).getSoftInfo();
				collected = ((SoftWareDetailedActivity) parent).isCollected();
				//Activity下载按钮UI初始化
				Intent downLoadIntent = new Intent(this, SoftWareDownloadBottomActivity.class);
				// Clears the bottom area first so the download bar's window is the only view
				// inside it.
				bottomLayout.removeAllViews();
				DownloadInfo downloadInfo = new DownloadInfo();
				// apkId and versionCode must be decimal integer strings; parseInt and valueOf
				// throw NumberFormatException otherwise.
				downloadInfo.setApkId(Integer.parseInt(softInfo.getApkId()));
				downloadInfo.setSize(softInfo.getSize());
				downloadInfo.setApkName(softInfo.getApkName());
				downloadInfo.setDownloadPath(softInfo.getApkDownloadPath()); 
				downloadInfo.setVersionName(softInfo.getVersionName());
				downloadInfo.setVersionCode(Integer.valueOf(softInfo.getVersionCode()));
				downloadInfo.setPackageName(softInfo.getPackageName());
				downloadInfo.setLogoPath(softInfo.getApkLogoPath());
				downLoadIntent.putExtra("downloaddata", downloadInfo);
				// The fixed id "SoftWareDownloadBottomActivity" is the key the refresh branch
				// later passes to getActivity to find this same child.
				Window downLoadWindow = getLocalActivityManager().startActivity("SoftWareDownloadBottomActivity", downLoadIntent);
				android.view.ViewGroup.LayoutParams downLayoutParams = new android.view.ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				bottomLayout.addView(downLoadWindow.getDecorView(), downLayoutParams);
				//同步收藏状态
				Bundle bundle = new Bundle();
				// Receivers of "action_collect_state_change_finish" read the collected flag under
				// the key "coolect_statu", so the key must match theirs.
				bundle.putBoolean("coolect_statu", collected);
				final Intent intent = new Intent("action_collect_state_change_finish");
				intent.replaceExtras(bundle);  
				sendBroadcast(intent);
			}
			// Set here, outside the parent check, so even a failed setup is not retried.
			firstShow = false;
		}else{
			//刷新底部下载栏的状态
			Activity bottomAct = getLocalActivityManager().getActivity("SoftWareDownloadBottomActivity");
			// getActivity returns null when no child was started under that id, for example when
			// the first call found no detail parent.
			if (bottomAct != null && bottomAct instanceof SoftWareDownloadBottomActivity) {
				((SoftWareDownloadBottomActivity) bottomAct).refreshState();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#handleMessage(android.os.Message)
	 */
	@Override
	protected final void handleMessage(Message msg) {
		// Only code 11 does work: it runs ScreenshotRequestTask on a new thread so the request
		// stays off the UI thread.
		switch (msg.what) {
			case 11 :
				new Thread(new ScreenshotRequestTask(this)).start();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because initView hands screenshotUrls to the adapter.
		initData();
		initView();	
	}
	
	/**
	 * 请求结果回调。
	 * 
	 * @see com.mivaro.market.http.HttpCallback#onRequestResult(int,
	 *      java.lang.String, java.util.Map, java.lang.String,
	 *      java.lang.Exception)
	 */
	@Override
	public final void onRequestResult(int result, String privacyPath,
			Map<String, List<String>> responseHeaders, String responseContent,
			Exception exception) {

		// Only report-path responses are handled. Success needs result 1 and a body without "-1"
		// and posts 12. Anything else posts 13 and prints any exception.
		if (privacyPath.equals(ApiConfig.REPORT_PATH)) {
			if (result == 1 && !responseContent.contains("-1")) {
				handler.sendEmptyMessage(12);
			} else {
				handler.sendEmptyMessage(13);
				if (exception != null) {
					exception.printStackTrace();
				}
			}
		}
	}
	
	/* (non-Javadoc) 
	 * @see android.app.ActivityGroup#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Inside the detail group the back key is handed to the parent, which navigates back;
			// otherwise the value from exitApp is returned as the back key's handled flag.
			Activity parent = getParent();
			if (parent instanceof SoftWareDetailedActivity) {
				return parent.onKeyUp(keyCode, event);
			}
			return AppUtils.exitApp(SoftWareScreenshotActivity.this);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
