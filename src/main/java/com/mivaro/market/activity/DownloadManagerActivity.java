/*
 * Shows download management as two expandable groups, downloads in progress and finished
 * downloads, backed by two lists that the adapter is given directly. If DownloadService's state is
 * not ready, onCreate starts the service and waits for the action_data_init_finish broadcast
 * before calling onSetup; otherwise onSetup runs at once. onSetup builds the lists, the adapter
 * and the update receiver. refreshData then refills both lists in place from the service's tasks
 * and data store and posts message 100, which notifies the adapter. The registered flag tells
 * onDestroy which of the two receivers is still registered.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.market.R;
import com.mivaro.market.adapter.DownloadManagerAdapter;
import com.mivaro.market.db.dao.AppDatabase;
import com.mivaro.market.download.DownloadManager;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.download.DownloadTask;
import com.mivaro.market.model.AppInfo2;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.model.DownloadListItem;
import com.mivaro.market.model.LocalFileInfo;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.EpListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleBar titleBar;
	private List<DownloadTask> downloadTasks;
	private Intent intent;
	private View topBar;
	/**
	 * Set only once onSetup has registered updateReceiver; until then finishReceiver is the
	 * registered one.
	 */
	private boolean registered = false;// 广播注册标识
	private EpListView listView;
	private DownloadManagerAdapter listAdapter;
	private List<DownloadListItem> downloadingList;// 正在下载应用集合
	private List<DownloadListItem> downloadedList;// 已下载应用集合

	/**
	 * Index 0 is the in-progress list and index 1 the finished list, matching groupNames.
	 * refreshData refills these same list objects and never replaces them.
	 */
	List<List<DownloadListItem>> groups;
	String[] groupNames = new String[2];// 值：（正在下载，已下载）

	/**
	 * 处理Handler传过来的消息
	 */
	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		// 更新已下载界面listview
		case 100:
			// Reached at the end of every refreshData, so the adapter learns about the rebuilt
			// lists through the handler.
			listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 若下载服务数据未就绪则等其初始化完毕后再初始化，否则马上初始化下载管理
		if (DownloadService.isStateMissing()) {
			// 注册广播，等下载服务数据初始化完毕后再执行该部分
			IntentFilter filter = new IntentFilter();
			// finishReceiver runs onSetup once the service broadcasts that its data is
			// initialised.
			filter.addAction("action_data_init_finish");
			registerReceiver(finishReceiver, filter);
			// 启动下载服务
			Intent service = new Intent(this, DownloadService.class);
			startService(service);
		} else {
			// 初始化方法
			onSetup();
		}
	}

	/**
	 * 数据初始化完成的广播接收器
	 */
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 启动下载服务
			Intent service = new Intent(DownloadManagerActivity.this,
					DownloadService.class);
			// The service is started again here. The receiver then unregisters itself, and onSetup
			// sets registered, so onDestroy will not unregister it a second time.
			startService(service);
			// 初始化方法
			onSetup();
			// 注销接受数据初始化完成的广播
			unregisterReceiver(finishReceiver);
		}

	};

	/**
	 * 处理本地文件的信息
	 * 
	 * @param file
	 * @return
	 */
	private LocalFileInfo parseApkInfo(File file) {
		// Returns null when reading the APK fails, so callers must check the result.
		LocalFileInfo info = null;
		try {
			info = ApkInstaller.getApkInfo(this, file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 刷新下载管理界面的list
	 */
	final void refreshData() {
		// 获得下载任务集合
		Map<Integer, DownloadTask> map = DownloadService.getDownloadTasks();
		// Tasks are copied out of the service's map on each refresh and then sorted with
		// DownloadTaskComparator, so the shown order does not depend on the map's key order.
		downloadTasks.clear();// 清空下载任务集合
		// 遍历map
		Set<Integer> set = map.keySet();
		Iterator<Integer> iter = set.iterator();
		while (iter.hasNext()) {
			// 添加item下载任务
			downloadTasks.add(map.get(iter.next()));
		}
		// 排序下载任务
		Collections.sort(downloadTasks, new DownloadTaskComparator(this));

		// 添加正在下载列表的数据
		downloadingList.clear();// 清空集合
		// 遍历任务集合
		for (DownloadTask task : downloadTasks) {
			DownloadListItem info = new DownloadListItem();
			// 获得下载项
			info.setDownloadInfo(task.getDownloadInfo());
			//当前总大小
			int totalSize = task.getTotalSize();
			//已完成的数据大小
			int finishSize = task.getFinishedSize();
			//进度
			int progress = (int) (((float) (finishSize * 1.0) / (totalSize * 1.0)) * 100);
			info.setTotalSize(totalSize);
			// 设置成功下载量
			info.setFinishedSize(finishSize);
			// The percentage is truncated, e.g. 512 of 2048 gives 25. The clamp caps it at 100.
			// With a zero total, nothing finished gives 0 because NaN casts to 0, and anything
			// finished gives 100 because infinity casts to the int maximum and is clamped.
			if (progress >= 100) {
				progress = 100;
			}
			// 设置下载进度
			info.setProgress(progress);
			// 设置下载速度
			info.setSpeed(task.getSpeed());
			//设置下载应用的状态
			info.setState(AppUtils.getDownloadState(this, task));
			
			// 加到list中
			if (info.getState() != 5) {
				// Tasks whose state from AppUtils.getDownloadState is 5 are left out of the
				// in-progress group.
				downloadingList.add(info);
			}
		}

		// 添加已下载列表数据
		DownloadManager dataStore = DownloadService.getDataStore();
		// Finished downloads come from the data store, not from the task map, and the list is
		// rebuilt from scratch on each refresh.
		List<DownloadInfo> list = dataStore.getDownloadedList();
		downloadedList.clear();
		//已下载应用获取
		AppDatabase db = new AppDatabase(this);
		// 打开或连接数据库
		db.open();
		// 遍历下载集合
		for (DownloadInfo downloadInfo : list) {
			// 获得保存路径
			String path = dataStore.getSaveDir(downloadInfo.getId()) + "/"
					+ dataStore.getFileName(downloadInfo.getId());
			// 根据保存路径生成文件
			File file = new File(path);
			//检查当前应用是否安装
			AppInfo2 app = db.findApp(downloadInfo.getPackageName());
			// 判断有无当前文件
			if (file.exists()) {
				// 获得本地文件信息
				LocalFileInfo info = null;
				// When the stored record lacks a name or package, the APK file is read and its
				// version, name and icon are written into the DownloadInfo object itself. If
				// parsing fails, the record is listed unchanged.
				if (downloadInfo.getAppName() == null
						|| downloadInfo.getPackageName() == null) {
					info = parseApkInfo(file);
					if (info != null) {
					// 设置下载项版本号
					downloadInfo.setVersionName(info.getVersionName());
					// 设置下载项的versioncode
					downloadInfo.setVersionCode(info.getVersionCode());
					// 设置下载项应用名称
					downloadInfo.setAppName(info.getAppName());
					// 设置图标
					downloadInfo.setIcon(info.getIcon());
					}
				}
				DownloadListItem item = new DownloadListItem();
				// 设置下载项
				item.setDownloadInfo(downloadInfo);
				// 获得下载的文件的大小
				item.setTotalSize(dataStore.getFileSize(downloadInfo.getId()));
				// 保存路径
				item.setPath(path);
				//如果该应用已经安装，并且版本号没有变化，则不显示
				if(app!=null&&app.getVersionCode()==downloadInfo.getVersionCode()){
					// Hides the item when an app with the same package is installed at exactly
					// this version code. A different version, or no installed record, keeps it
					// listed, and files missing from disk never reach this point.
					continue;
				}
				downloadedList.add(item);
			}
		}
		// The database opened before the loop is closed only after the whole loop, including
		// iterations skipped with continue.
		db.close();
		handler.sendEmptyMessage(100);
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected final void initData() {
		setContentView(R.layout.download_manager_activity_layout);
		topBar = findViewById(R.id.top_bar);
		((LinearLayout.LayoutParams) topBar.getLayoutParams()).height = AppUtils.scaleSize(90, 1);
		listView = (EpListView) findViewById(R.id.epListView);
	}

	/**
	 * 初始化方法
	 */
	@Override
	protected final void onSetup() {
		// 初始化数据
		initData();

		// 头部
		titleBar = new TitleBar(this, R.drawable.btn_back_bg, "下载管理");
		titleBar.showBackButton();
		titleBar.showRefreshButton();

		intent = this.getIntent();
		// 获取上一个界面传过来的boolean值，如果是true，标题栏不可见
		if (intent.getBooleanExtra("showBoolean", false)) {
			// When the launching intent carries showBoolean=true the top bar is hidden; without
			// the extra it stays visible.
			RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar);
			topBar.setVisibility(View.GONE);
		}

		downloadingList = new ArrayList<DownloadListItem>();
		downloadedList = new ArrayList<DownloadListItem>();
		downloadTasks = new ArrayList<DownloadTask>();

		// 正在下载和已下载两个list
		groups = new ArrayList<List<DownloadListItem>>();
		// The adapter is given these same list objects, which refreshData later clears and
		// refills.
		groups.add(downloadingList);
		groups.add(downloadedList);
		// 设置列表分组名
		groupNames[0] = "正在下载";
		groupNames[1] = "已下载";
		// 设置分组标题固定在顶部
		listView.setStickyHeader(getLayoutInflater().inflate(R.layout.group2,
				listView, false));
		// 实例化适配器
		listAdapter = new DownloadManagerAdapter(this, listView, groupNames,
				groups);
		// 设置
		listView.setAdapter(listAdapter);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		// Both a full data update and an installed-app change rerun refreshData, so an app
		// installed at the downloaded version drops out of the finished group.
		filter.addAction("action_update_all_data");
		filter.addAction("action_installed_app_change");
		registerReceiver(updateReceiver, filter);
		registered = true;
		// 默认展开第一组
		listView.expandGroup(0);
		// 刷新数据
		refreshData();
	}

	/**
	 * 更新界面动作的广播接收器
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新数据
			refreshData();
		}
	};

	/**
	 * 获取屏幕点击事件
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 销毁activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters whichever receiver is still registered: updateReceiver after onSetup ran,
		// otherwise finishReceiver, which was still waiting for the service.
		if (registered)
			unregisterReceiver(updateReceiver);
		else
			unregisterReceiver(finishReceiver);
	}
}
