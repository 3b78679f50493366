/*
 * Builds the installed-app list and reloads it on each "action_installed_app_change" broadcast.
 * Apps kept are those with a non-zero app type and a non-null name, each paired with the byte size
 * of its source file.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.adapter.InstalledAppAdapter;
import com.mivaro.market.model.AppInfo;
import com.mivaro.market.model.InstalledAppEntry;
import com.mivaro.market.util.AppScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已安装列表
 */
public class SoftWareInstalledActivity extends BaseActivity {
	
	/** 已安装应用列表 */
	final void loadInstalledApps() {
		
		List<AppInfo> list = AppScanner.getInstalledApps(this);
		List<AppInfo> emptyList = new ArrayList<AppInfo>();
		List<AppInfo> notEmptyList = new ArrayList<AppInfo>();
		
		for (AppInfo appInfo : list) {
			if (appInfo.getAppType() == 0) {
				emptyList.add(appInfo);
			} else {
				if (appInfo.getName() != null) {
					notEmptyList.add(appInfo);
				}
			}
		}
		
		// Lists are cleared and refilled in place, so the list object handed to the adapter stays
		// the same.
		installedApps.clear();
		installedApps.addAll(notEmptyList);
		
		installedEntries.clear();
		for (AppInfo info : installedApps) {
			// Despite the name, this is the file length in bytes; File.length returns 0 for a
			// missing file, so such apps are dropped.
			long lastUpdateTime = new File(info.getSourcePath()).length();
			if(lastUpdateTime>0){
				InstalledAppEntry entry = new InstalledAppEntry(lastUpdateTime, info);
				installedEntries.add(entry);
			}
		}
	}
	
	List<InstalledAppEntry> installedEntries;
	
	/** 列表 */
	private ListView listView;
	/** 适配 */
	InstalledAppAdapter adapter;
	
	private List<AppInfo> installedApps;

	@Override
	protected final void initData() {
		setContentView(R.layout.softwareinstalled_activity_layout);
		listView = (ListView) findViewById(R.id.lv_app_list);
	}

	@Override
	protected final void handleMessage(Message msg) {
		
	}

	@Override
	protected final void onSetup() {
		installedApps = new ArrayList<AppInfo>();
		installedEntries = new ArrayList<InstalledAppEntry>();
		loadInstalledApps();

		// The adapter receives both the parent activity and this activity.
		adapter = new InstalledAppAdapter(this.getParent(), this, installedEntries, listView);
		listView.setAdapter(adapter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_installed_app_change");
		registerReceiver(installChangeReceiver, filter);
	}
	
	/** 监听应用删除的receiver */
	private BroadcastReceiver installChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			loadInstalledApps();
			// A fresh adapter is built on each change instead of notifying the old one.
			adapter = new InstalledAppAdapter(SoftWareInstalledActivity.this.getParent(), context, installedEntries, listView);
			listView.setAdapter(adapter);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because onSetup uses listView.
		initData();
		onSetup();

	}


	@Override
	public final void onRefresh() {
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(installChangeReceiver);
	}
}
