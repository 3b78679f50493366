package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.CommentListActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.json.bean.SoftInfoData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;
import java.util.Map;

public class SoftWareDetailedActivity extends BaseActivityGroup{
	
	public String title = "";
	/**
	 * Compared with collected in onDestroy; a difference triggers the "action_data_update"
	 * broadcast with collectId.
	 */
	private boolean initialCollected = false;
	private String collectId = "-1";
	private String softName = "";
	private boolean fromExternal = false;
	private boolean isFrom3rdPartyApp = false;
	private ArrayList<Intent> tabIntents;
	private SlideViewAddTitle slideView;
	private HomeTabAdapter adapter;
	private View topBar;
	private String pkgName = "";
	boolean autoUpgrade = false;
	private String patchPath;
	private String apkPath;
	private String apkMd5;
	/**
	 * Passed to the TitleBar in onCreate, so title-bar events are handled by TitleBarHandler.
	 */
	protected Handler handler13 = new TitleBarHandler(this);
	private TitleBar titleBar; 
	public final SlideViewAddTitle getSlideView() {
		return slideView;
	}
	private boolean collected = false;
	/**
	 * Registered in initData for package added and replaced events, and unregistered in onDestroy.
	 */
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	
	@Override
	protected final void handleMessage(Message msg) {
		
	}
	SoftInfoData softInfo;
	public final void setSoftInfo(SoftInfoData softInfo) {
		this.softInfo = softInfo;
	}
	/**
	 * A null title becomes an empty string before it reaches the title bar.
	 */
	public final void setTopTitle(String title){
		if(title == null){
			title = "";
		}
		titleBar.setTitle(title);
	}
	public final void setCollected(boolean flag){
		collected = flag;
	}
	/**
	 * Turns swiping back on; initData turns it off until this is called.
	 */
	public final void refreshSlideView() {
		if(slideView != null){
			slideView.setTouchEnabled(true);
		}
		
	}
	public final boolean isCollected(){
		return collected;
	}
	
	
	@Override
	protected final void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		String softId = "";
		if(bundle != null){
			softName = bundle.getString("Name");
			fromExternal = bundle.getBoolean("booleanExtra");
			if(!fromExternal){
				titleBar.setTitle(softName == null ? "" : softName);
			}
			softId = bundle.getString("apkId");
			pkgName = bundle.getString("pkg");
			int closeSofDetail = bundle.getInt("close_software_detail");
			// For a value n with 0 < n < size, removes the first n entries, counting down from n-1
			// so that each removal leaves the lower indexes unchanged. With n=2 and 5 entries,
			// indexes 1 and 0 are removed and 3 entries remain.
			if(closeSofDetail > 0 && closeSofDetail < AppUtils.detailActivities.size()){
				for(int i = closeSofDetail - 1; i >= 0; i--){
					AppUtils.detailActivities.remove(i);
				}
			}
		}
		if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
			Uri uri = getIntent().getData();
			// For a VIEW intent, the URI's "id" parameter replaces any package taken from the
			// extras.
			pkgName = uri.getQueryParameter("id");
			if("market".equals(uri.getScheme())) {
				if("details".equals(uri.getHost())) {
					autoUpgrade = getIntent().getBooleanExtra("com.mivaro.market.AUTO_UPGRADE", false);
					if (autoUpgrade) {
						patchPath = getIntent().getStringExtra("com.mivaro.market.PatchPath");
						apkPath = getIntent().getStringExtra("com.mivaro.market.ApkPath");
						apkMd5 = getIntent().getStringExtra("com.mivaro.market.ApkMd5");
					} else {
						isFrom3rdPartyApp = true;
					}
					fromExternal = true;
				}
			}			
		}
		// Tab order is comments, info, screenshots; the tags and names below are indexed to match,
		// and both arrays are sized from tabIntents (three).
		tabIntents = new ArrayList<Intent>();
		Intent comment = new Intent(this, CommentListActivity.class);
		tabIntents.add(comment);
		Intent info = new Intent(this, SoftwareInfoActivity.class);
		Bundle bundle01 = new Bundle();
		bundle01.putString("Name", softName);
		bundle01.putString("apkId", softId);
		bundle01.putString("pkg", pkgName);
		bundle01.putBoolean("booleanExtra", fromExternal);
		bundle01.putBoolean("isFrom3rdPartyApp", isFrom3rdPartyApp);

		bundle01.putBoolean("com.mivaro.market.AUTO_UPGRADE", autoUpgrade);
		bundle01.putString("com.mivaro.market.PatchPath", patchPath);
		bundle01.putString("com.mivaro.market.ApkPath", apkPath);
		bundle01.putString("com.mivaro.market.ApkMd5", apkMd5);

		info.putExtras(bundle01);
		tabIntents.add(info);
		Intent screenshot = new Intent(this, SoftWareScreenshotActivity.class);
		tabIntents.add(screenshot);
		String[] tags = new String[tabIntents.size()];
		tags[0] = "CommentListActivity";
		tags[1] = "SoftwareInfoActivity";
		tags[2] = "SoftWareScreenshotActivity";
		String[] names = new String[tabIntents.size()];
		names[0] = "评论";
		names[1] = "详细信息";
		names[2] = "软件截图";
		Bitmap tabBitmap =BitmapFactory.decodeResource(this.getResources(),R.drawable.btn_navigation_select);
		slideView.setTitles(names, tabBitmap);
		slideView.init();
		adapter = new HomeTabAdapter(this, tabIntents, tags, null);
		slideView.setAdapter(adapter,1);
		// Swiping stays off until refreshSlideView is called.
		slideView.setTouchEnabled(false);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		updateFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// The "package" data scheme is required for package added and replaced broadcasts to match
		// this filter.
		updateFilter.addDataScheme("package");
		registerReceiver(packageReceiver,updateFilter);
		
	}


	/**
	 * onCreate calls this before creating the TitleBar and before initData, which needs slideView
	 * to be set.
	 */
	@Override
	protected final void initView() {
		
		setContentView(R.layout.softwaredetailed_activity_layout);
		topBar = findViewById(R.id.top_bar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topBar.getLayoutParams();
		params.height = AppUtils.scaleSize(90, 1);
		slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
		
	}
	
	/**
	 * Collects the values of softInfo's screenshot map in the map's iteration order; setSoftInfo
	 * must have been called first.
	 */
	public final ArrayList<String> getScreenshotList(){
		ArrayList<String> screenshots = new ArrayList<String>();
		if(softInfo.getScreenshotArray() != null){
			for(Map.Entry<String, String> entry : softInfo.getScreenshotArray().entrySet()){ 
				screenshots.add(entry.getValue());
			}
		}
		return screenshots;
	}
			
	public final SoftInfoData getSoftInfo(){
		return softInfo;
	}
	
	/**
	 * Finds the info tab by its tag and refreshes its bottom part only if it is a running
	 * SoftwareInfoActivity.
	 */
	public final void refreshInfo(){
		if(slideView != null){
			slideView.refresh();
		}
		Activity info = getLocalActivityManager().getActivity("SoftwareInfoActivity");
		if(info != null && info instanceof SoftwareInfoActivity){
			((SoftwareInfoActivity) info).refreshBottomActivity();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added before anything else, so a later detail screen can trim this list through
		// close_software_detail.
		AppUtils.detailActivities.add(this);
		initView();
		titleBar = new TitleBar(this);
		titleBar.init();
		titleBar.setBackIcon(R.drawable.btn_back_bg);
		titleBar.setHandler(handler13);
		initData();

	}

	
	@Override
	protected void onDestroy() {
				super.onDestroy();
		
				// The broadcast is sent only when the collected state differs from its starting
				// value.
				if (initialCollected != collected) {
					Intent i = new Intent("action_data_update");
					i.putExtra("ISCOLLECTExtra", collected);
					i.putExtra("COLLECT_IDExtra", collectId);
					sendBroadcast(i);
				}
				
				unregisterReceiver(titleBar.receiver);
				if(packageReceiver!= null){
					unregisterReceiver(packageReceiver);
				}
				
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back navigation is handed to AppUtils.goBack, whose result is returned as whether
			// the key was handled.
			return  AppUtils.goBack(this);
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}
}
