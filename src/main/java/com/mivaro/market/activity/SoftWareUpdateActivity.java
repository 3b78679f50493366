/*
 * Shows apps with available updates and ignored updates as two groups of an expandable list. On
 * API 11 and above, an embedded guess-slide activity serves as its header. onCreate runs initView,
 * then initData, which builds the lists, adapter and preferences, and only then registers the
 * three broadcast receivers. onEvent may wipe the lists based on a preference flag before posting
 * message 1 to updateHandler, while sortPatchFirst and loadIcons prepare updateList and the icon
 * map for the adapter. Checked state lives in a static map shared by every instance and is reset
 * to false on each resume.
 */
package com.mivaro.market.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activitygroup.BaseActivityGroup;
import com.mivaro.market.adapter.ExpandableUpdateAdapter;
import com.mivaro.market.json.bean.SoftUpdateData;
import com.mivaro.market.update.check.UpdateChecker;
import com.mivaro.market.view.EpListView;
import com.mivaro.market.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 软件管理升级列表页面
 * 
 */
public class SoftWareUpdateActivity extends BaseActivityGroup  implements
		View.OnClickListener {

	EpListView listView;
	LoadingView loadingView;
	private LinearLayout headContainer;
	ExpandableUpdateAdapter adapter;
	Context context;
	List<SoftUpdateData> updateList;
	List<SoftUpdateData> ignoreList;
	List<List<SoftUpdateData>> groups;
	List<SoftUpdateData> patchList;
	List<SoftUpdateData> fullList;
	List<SoftUpdateData> unusedList;
	UpdateChecker updateChecker = null;
	SoftUpdateData tempData;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Titles of the two groups, in the same order as groups: updates first, ignored second.
	 */
	String[] groupTitles = new String[2];
	private Map<String, Drawable> iconMap;
	/**
	 * Set when onEvent wipes the lists for a fresh check; resetUpdating clears it.
	 */
	boolean updating = false;
	Handler updateHandler = new UpdateHandler(this);
	
	private Window decorWindow ;
	
	/**
	 * Being static, the checked flags outlive this activity and are shared by all instances;
	 * getCheckedItems returns this same map.
	 */
	static Map<String, Boolean> checkedItems = new HashMap<String, Boolean>();
	
	private BroadcastReceiver updateAllReceiver = new UpdateAllUpdateReceiver(this);
	private BroadcastReceiver wifiDownloadReceiver = new WifiDownloadReceiver(this);
	private BroadcastReceiver wifiWarnReceiver = new WifiWarnReceiver(this);
	
	public static Map<String, Boolean> getCheckedItems(){
		return checkedItems;
	}

	static boolean resetUpdating(SoftWareUpdateActivity activity) {
		activity.updating = false;
		return false;
	}

	// Puts updates that have a patch ahead of those needing a full download.
	static void sortPatchFirst(SoftWareUpdateActivity activity) {
		// Stable partition: for example, [A full, B patch, C full] becomes [B, A, C], and a patch
		// path that is blank after trimming counts as a full download.
		activity.patchList.clear();
		activity.fullList.clear();
		for (SoftUpdateData data : activity.updateList) {
			if (data.getApkPatchPath() != null && !data.getApkPatchPath().trim().equals("")) {
				activity.patchList.add(data);
				continue;
			}
			activity.fullList.add(data);
		}
		activity.updateList.clear();
		activity.updateList.addAll(activity.patchList);
		activity.updateList.addAll(activity.fullList);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();

		IntentFilter filter = new IntentFilter("action_update_all_data");
		registerReceiver(updateAllReceiver, filter);
		IntentFilter filter2 = new IntentFilter("action_wifi_download");
		registerReceiver(wifiDownloadReceiver, filter2);
		IntentFilter filter3 = new IntentFilter("tell_can_not_download_without_wifi");
		registerReceiver(wifiWarnReceiver, filter3);
	}
	

	

	@Override
	protected final void handleMessage(Message msg) {

	}

	public final List<SoftUpdateData> getIgnoreList() {
		return ignoreList;
	}
	
	public final List<SoftUpdateData> getUpdateList(){
		return updateList;
	}

	
	@Override
	public final void onEvent() {
		// With nothing to update, the list is hidden.
		if (updateList.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		
		// A stored "isUpdate" flag wipes both groups and refills groups with the same two list
		// objects the adapter already holds; the flag is then cleared so it applies once. This
		// needs prefs, which initData creates.
		if (prefs.getString("spName", "").equals("isUpdate")) {
			updating = true;
			groups.clear();
			updateList.clear();
			ignoreList.clear();
			groups.add(updateList);
			groups.add(ignoreList);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			prefsEditor.putString("spName", "");
			prefsEditor.commit();
		}
		// Message 1 is posted on every call, whether or not the lists were wiped.
		updateHandler.sendEmptyMessage(1);
	}
	
	@Override
	protected final void initData() {
		super.initData();
		context = this;
		
		// Below API 11 no header activity is started and decorWindow stays null, so the header
		// check further down must use the same condition.
		if(android.os.Build.VERSION.SDK_INT >= 11){
			headContainer = (LinearLayout) findViewById(R.id.headview_container);
			LocalActivityManager localActivityManager = getLocalActivityManager();
			Intent guessIntent = new Intent(this, SoftwareGuessSlideActivity.class);
			decorWindow =  localActivityManager.startActivity(SoftwareGuessSlideActivity.class.getSimpleName(), guessIntent);
		}
		updateChecker = new UpdateChecker(context);
		tempData = new SoftUpdateData();
		updateList = new ArrayList<SoftUpdateData>();
		ignoreList = new ArrayList<SoftUpdateData>();
		patchList = new ArrayList<SoftUpdateData>();
		fullList = new ArrayList<SoftUpdateData>();
		unusedList = new ArrayList<SoftUpdateData>();

		// groups holds the live updateList and ignoreList, so later edits to those lists reach the
		// adapter through notifyDataSetChanged.
		groups = new ArrayList<List<SoftUpdateData>>();
		groups.add(updateList);
		groups.add(ignoreList);
		iconMap = new HashMap<String, Drawable>();
		groupTitles[0] = "可更新";
		groupTitles[1] = "已忽略";
		
        if(android.os.Build.VERSION.SDK_INT >= 11){
            listView.addHeaderView(decorWindow.getDecorView());
        }
		
	
		
		listView.setStickyHeader(getLayoutInflater().inflate(R.layout.group, listView, false));
		adapter = new ExpandableUpdateAdapter(this, listView,
				groupTitles, groups, iconMap);
		listView.setAdapter(adapter);
		listView.expandGroup(0);
		
		prefs = getSharedPreferences("IsCheckUpdate", MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}


	final Map<String, Drawable> loadIcons() {
		// Rebuilds the icon map from the installed packages in both groups and records each
		// installed version name; a package that is not installed gets no icon, and its exception
		// is printed.
		iconMap.clear();
		PackageManager pm = getPackageManager();
		int updateNum = updateList.size();
		for (int i = 0; i < updateNum; i++) {
			SoftUpdateData tmpData = updateList.get(i);
			// Update entries without a package name are skipped.
			if (tmpData.getPackageName() != null) {
				try {
					PackageInfo info = pm.getPackageInfo(
							tmpData.getPackageName(), 0);
					iconMap.put(tmpData.getPackageName(), 
							pm.getApplicationIcon(info.applicationInfo));
					tmpData.setCurrentVersionName(info.versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		for (SoftUpdateData data : ignoreList) {
			try {
				PackageInfo info = pm.getPackageInfo(
						data.getPackageName(), 0);
				iconMap.put(data.getPackageName(), 
						pm.getApplicationIcon(info.applicationInfo));
				data.setCurrentVersionName(info.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return iconMap;
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.softwareupdate_activity_layout);
		// initData uses listView, so this must run first.
		listView = (EpListView) findViewById(R.id.epListView);
		loadingView = new LoadingView(this, R.id.frame_listview_update);
		loadingView.showLoading();

	}

	public final void uncheckAll(){
		// Keeps every key but sets each value to false, so the map size is unchanged.
		Iterator<String> it = checkedItems.keySet().iterator();
		while(it.hasNext()){
			checkedItems.put(it.next(), false);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateAllReceiver != null) {
			unregisterReceiver(updateAllReceiver);
		}
		if (wifiDownloadReceiver != null) {
			unregisterReceiver(wifiDownloadReceiver);
		}
		if (wifiWarnReceiver != null) {
			unregisterReceiver(wifiWarnReceiver);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen starts with nothing checked.
		uncheckAll();
		
	}

	public final Handler getUpdateHandler() {
		return updateHandler;
	}
	
}
