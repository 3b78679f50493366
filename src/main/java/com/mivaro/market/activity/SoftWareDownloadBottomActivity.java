/*
 * Drives the bottom action bar of one app's download page and keeps it in step with
 * DownloadService, installed packages and the local app table. refreshState reduces those sources
 * to one integer status and shows the matching sub-layout. Receivers and handler messages 2 and 3
 * re-run it, and message 1 repaints progress from currentTask. Clicks read status to choose
 * whether to download, install, open, cancel or delete, and send commands to DownloadService as an
 * operation code plus the DownloadInfo. appInfo must come from the launching intent, because every
 * receiver and refresh dereferences it.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.db.dao.AppDatabase;
import com.mivaro.market.dialog.ShareDialog;
import com.mivaro.market.download.DownloadManager;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.download.DownloadTask;
import com.mivaro.market.http.DownloadStatTracker;
import com.mivaro.market.json.util.FileDeleter;
import com.mivaro.market.model.AppInfo;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.AppUtils;

import java.io.File;
import java.util.Map;

/**
 * 下载页面
 */
public class SoftWareDownloadBottomActivity extends BaseActivity implements View.OnClickListener {
	
	/** 下载按钮 */
	private Button primaryButton;
	/** 下载完毕， 左边的打开 */
	private Button secondaryButton;
	/** 暂停/下载 */
	private Button toggleButton;
	/** 进度条 */
	private ProgressBar progressBar;
	/** 取消 */
	private Button cancelButton;
	/** 下载中的状态显示 */
	private TextView statusText;
	/** 下载百分比 */
	private TextView progressText;
	
	/** 右边更新 */
	private Button updateButton;
	/** 右边的打开 */
	private Button deleteButton;
	/** 分享 */
	private Button shareButton;
	/** 收藏 */
	Button collectButton;
	
	private LinearLayout downloadLayout;
	private LinearLayout openLayout;
	/** 下载过程中 */
	LinearLayout progressLayout;
	private LinearLayout updateLayout;
	
	private LinearLayout pendingLayout;
	
	/**
	 * Status codes set by refreshState: 1 not downloaded, 2 task in the service map, 3 downloaded,
	 * 4 installed and current, 5 older version installed and not downloaded, 6 older version
	 * installed and downloaded, 10 downloaded and in the waiting map. 7, 8 and 9 are 4, 5 and 6
	 * when the database row has app type 0.
	 */
	private int status = 1;
	
	/** 当前任务信息  */
	DownloadInfo appInfo;
	/** 当前任务  */
	DownloadTask currentTask;
	
	private boolean autoUpgrade = false;
	/** 最顶层父Activity */
	Context activityContext;
	/** 上下文 */
	private Context context;
	
	/** 根布局 */
	RelativeLayout shotwareLayout;
	
	/**
	 * Binds every view and listener; it must run before onSetup, because onSetup can call
	 * refreshState, which touches these layouts.
	 */
	@Override
	protected final void initData() {
		setContentView(R.layout.softwaredownloadbottom_activity_layout);
		context = this;
		shotwareLayout = (RelativeLayout) findViewById(R.id.shotware_rl);
		
		// 五个布局
		downloadLayout = (LinearLayout) findViewById(R.id.layout1);
		openLayout = (LinearLayout) findViewById(R.id.layout2);
		progressLayout = (LinearLayout) findViewById(R.id.layout3);
		updateLayout = (LinearLayout) findViewById(R.id.layout4);
		pendingLayout = (LinearLayout) findViewById(R.id.layout5);

		// 布局1中的按钮
		primaryButton = (Button) findViewById(R.id.operate1_1);
		
		// 显示打开或者安装
		secondaryButton = (Button) findViewById(R.id.operate2_1);

		// 布局3中的5个元素
		toggleButton = (Button) findViewById(R.id.operate3_1);
		progressBar = (ProgressBar) findViewById(R.id.operate3_2);
		cancelButton = (Button) findViewById(R.id.operate3_3);
		statusText = (TextView) findViewById(R.id.operate3_4);
		progressText = (TextView) findViewById(R.id.operate3_6);

		// 布局4中的两个元素
		updateButton = (Button) findViewById(R.id.operate4_1);
		deleteButton = (Button) findViewById(R.id.operate4_2);
		
		//最下面那个收藏和分享按钮
		collectButton = (Button) findViewById(R.id.software_collect);
		shareButton = (Button) findViewById(R.id.software_share);
		
		((RelativeLayout.LayoutParams)shareButton.getLayoutParams()).width = AppUtils.getScaledWidth(128, 0);
		((RelativeLayout.LayoutParams)collectButton.getLayoutParams()).width = AppUtils.getScaledWidth(128, 0);

		// 设置监听器
		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Message 1 needs currentTask, which refreshState assigns before sending it; messages 2 and 3
	 * rebuild the whole bar.
	 */
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			// 更新进度条
			int maxLen = currentTask.getTotalSize();
			int downlaodedLen = currentTask.getDownloadedSize();

			// The division is done in floating point, so large byte counts cannot overflow int.
			// Example: 512 of 2048 gives 25. With a total of 0, 0/0 is NaN and casts to 0, while a
			// positive count gives Infinity, which casts to Integer.MAX_VALUE and is shown as 100.
			int precent = (int) ((float) (downlaodedLen * 1.0) / (maxLen * 1.0) * 100.0);

			progressBar.setMax(maxLen);
			// Clamps progress to max so that an overshooting count still draws a full bar.
			progressBar.setProgress(downlaodedLen < maxLen ? downlaodedLen : maxLen);
			progressText.setText("已完成 : " + (precent >= 100 ? 100 : precent) + "%");

			// 根据任务状态切换暂停/继续按钮
			switch (currentTask.getState()) {
			// Task states 1, 2, 3 and 8 show the pause drawable; states 4, 9 and 6 show the
			// continue drawable; any other state leaves it unchanged.
			case 1:
			case 2:
			case 3:
			case 8:
				toggleButton.setBackgroundResource(R.drawable.btn_pause_selector);
				break;
			case 4:
			case 9:
				toggleButton.setBackgroundResource(R.drawable.btn_continue_selector);
				break;
			case 6:
				toggleButton.setBackgroundResource(R.drawable.btn_continue_selector);
				break;
			default:
				break;
			}
			// Label text comes from AppUtils, using the outermost activity as context.
			String stateText = AppUtils.getStateText(activityContext, currentTask);

			statusText.setText(stateText);

			break;
		case 2:
		case 3:
			refreshState();
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();

		// appInfo is assigned only when extras exist; under the key "downloaddata" it must hold a
		// DownloadInfo.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			appInfo = (DownloadInfo) bundle.getSerializable("downloaddata");
		}
		autoUpgrade = getIntent().getBooleanExtra("com.mivaro.market.AUTO_UPGRADE", false);

		// While the service still needs to load its data, the first refresh waits for the
		// "action_data_init_finish" broadcast; onResume still refreshes independently.
		if (DownloadService.needInitData()) {
			registerReceiver(initReceiver, new IntentFilter("action_data_init_finish"));
			Intent startService = new Intent(activityContext, DownloadService.class);
			startService(startService);
		} else {
			refreshState();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_all_data");
		/** 一个下载任务完成 */
		filter.addAction("action_download_finish");
		filter.addAction("com.mivaro.market.action_check_state");
		registerReceiver(downloadReceiver, filter);

		IntentFilter installedAppChangeFilter = new IntentFilter();
		installedAppChangeFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		installedAppChangeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		installedAppChangeFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a "package:" URI, so without this data scheme the filter would
		// match none of them.
		installedAppChangeFilter.addDataScheme("package");
		registerReceiver(packageReceiver, installedAppChangeFilter);

		IntentFilter noWifiFilter = new IntentFilter();
		noWifiFilter.addAction("tell_can_not_download_without_wifi");
		registerReceiver(noWifiReceiver, noWifiFilter);
	}

	/**
	 * Refreshes only when the broadcast names this page's app: the id extra (default 0) and the
	 * sign string are joined and compared with appId + package, e.g. 42 and "com.x" give
	 * "42com.x".
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int downloadId = intent.getIntExtra("entry_index_int", 0);
			String dataSign = intent.getStringExtra("entry_sign_data_string");

			// 状态修改
			if ((downloadId + dataSign).equals(appInfo.getAppId() + appInfo.getAppPackage())) {

				refreshState();
			}
		}
	};

	/** 安装应用的 广播接收器 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// For "package:com.x" this yields "com.x"; the check below is a suffix match, not
			// equality.
			String packageName = intent.getData().getSchemeSpecificPart();

			if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {

				if (packageName.endsWith(appInfo.getAppPackage())) {

					// Routed through handler message 3, which calls refreshState.
					handler.sendEmptyMessage(3);
				}
			}
		}
	};

	/** 从服务通信 ， 初始化执行过才走这个的 */
	BroadcastReceiver initReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			refreshState();
		}
	};

	private BroadcastReceiver noWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			refreshState();
		}
	};

	/**
	 * 初始化UI显示 收藏Recevier
	 */
	private BroadcastReceiver collectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "iscollect" extra counts as not collected.
			Boolean isCollected = intent.getBooleanExtra("iscollect", false);
			if (isCollected) {
				collectButton.setBackgroundResource(R.drawable.btn_statistics_collected);
			} else {
				collectButton.setBackgroundResource(R.drawable.btn_statistics_collect);
			}
		}
	};

	/** 刷新各种状态 */
	public final void refreshState() {

		// 将所有子布局隐藏
		downloadLayout.setVisibility(View.GONE);
		openLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		updateLayout.setVisibility(View.GONE);
		pendingLayout.setVisibility(View.GONE);

		// Reset on every call, so a status from an earlier refresh never carries over.
		status = 1;

		// 在已有下载列表中找， 简单获取状态
		Map<Integer, DownloadTask> taskInfos = DownloadService.getTaskMap();

		DownloadTask task = taskInfos.get(appInfo.getAppId());

		// Task states 2, 3, 4, 6 and 9 all map to status 2 and post message 1 to paint progress;
		// any other state, or no task, leaves status at 1.
		if (task != null) {
			/** 暂停、待下载和下载中， 就是下载中 */
			if (task.getState() == 3 || task.getState() == 2) {
				status = 2;
				currentTask = task;
				handler.sendEmptyMessage(1);
			} else if (task.getState() == 4 || task.getState() == 6) {
				status = 2;
				currentTask = task;
				handler.sendEmptyMessage(1);
			} else if (task.getState() == 9) {
				status = 2;
				currentTask = task;
				handler.sendEmptyMessage(1);
			}
		}

		// Runs after the task check, so a completed download replaces status 2 with 10 if the id
		// is in the waiting map, or with 3 otherwise.
		if (DownloadService.getDownloadManager().isDownloadCompleted(appInfo.getAppId())) {
			Map<Integer, String> waitingDataMap = DownloadService.getWaitingDataMap();
			boolean rightAway = false;
			if (waitingDataMap != null) {

				if (waitingDataMap.containsKey(appInfo.getAppId())) {
					rightAway = true;
				}
			}
			// 显示状态为 等待中
			if (rightAway) {
				status = 10;
			} else {
				status = 3;
			}
		}

		// 已安装
		// 如果正在下载或者已经在等待队列就直接显示下载状态了， 不再考虑其它的了
		if (status != 2 && status != 10) {
			// Skipped for 2 and 10. Example: installed versionCode 5 and offered versionCode 7
			// give 6 when the download is complete, else 5; an equal or newer installed version
			// gives 4, replacing 3 as well.
			if (ApkInstaller.isInstalled(activityContext, appInfo.getAppPackage())) {
				status = 4;
				// 如果是旧版本， 就允许更新
				if (ApkInstaller.getInstalledVersionCode(activityContext, appInfo.getAppPackage()) < appInfo.getVersionCode()) {
					if (DownloadService.getDownloadManager().isDownloadCompleted(appInfo.getAppId())) {
						status = 6;
					} else {
						status = 5;
					}
				}
			}

		}

		// The database is opened and closed on every refresh just to read this package's row.
		AppDatabase appDatabase = new AppDatabase(activityContext);
		appDatabase.open();
		AppInfo appInfox = appDatabase.queryApp(appInfo.getAppPackage());
		appDatabase.close();

		// App type 0 maps 4 to 7, 5 to 8 and 6 to 9; other statuses and a missing row leave status
		// as is.
		if (null != appInfox) {

			if (status == 4) {
				if (appInfox.getAppType() == 0) {
					status = 7;
				}
			} else if (status == 5) {
				if (appInfox.getAppType() == 0) {
					status = 8;
				}
			} else if (status == 6) {
				if (appInfox.getAppType() == 0) {
					status = 9;
				}
			}
		}
		String statusLog = "show_status--------" + status;
		// 按状态显示对应布局
		switch (status) {

		// Each status from 1 to 10 has a case. Only status 2 hides the root layout; every other
		// case shows it with one sub-layout.
		case 2:

			shotwareLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			break;
		case 1:

			shotwareLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
			primaryButton.setText(getString(R.string.download_download));
			break;
		case 4:
			shotwareLayout.setVisibility(View.VISIBLE);
			openLayout.setVisibility(View.VISIBLE);
			secondaryButton.setText(getString(R.string.download_open));
			break;
		case 3:
			shotwareLayout.setVisibility(View.VISIBLE);
			openLayout.setVisibility(View.VISIBLE);
			secondaryButton.setText(getString(R.string.download_install));
			break;
		case 10:
			shotwareLayout.setVisibility(View.VISIBLE);
			pendingLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			shotwareLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.VISIBLE);
			updateButton.setText(getString(R.string.download_update));
			deleteButton.setText(getString(R.string.download_open));
			break;
		case 6:
			shotwareLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.VISIBLE);
			updateButton.setText(getString(R.string.download_install));
			deleteButton.setText(getString(R.string.download_open));
			break;
		case 7:
			shotwareLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
			primaryButton.setText(getString(R.string.download_open));
			break;
		case 8:
			shotwareLayout.setVisibility(View.VISIBLE);
			openLayout.setVisibility(View.VISIBLE);
			secondaryButton.setText(getString(R.string.download_update));
			break;
		case 9:
			shotwareLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.VISIBLE);
			updateButton.setText(getString(R.string.download_install));
			deleteButton.setText(getString(R.string.download_delete));

			break;
		default:
			break;
		}

	}

	/** 继续下载 */
	public final void resumeDownload() {

		// Only statuses with nothing downloaded yet (1, 5, 8) start a download; others do nothing.
		if (status == 1 || status == 5 || status == 8) {
			startDownload();
		}
	}

	/** 安装 */
	public final void installApk() {

		// The APK path is the download manager's save directory plus its file name for this app
		// id.
		if (status == 3 || status == 6 || status == 9) {
			DownloadManager downloadManager = DownloadService.getDownloadManager();
			File targetFile = new File(downloadManager.getSaveDir(appInfo.getAppId()), downloadManager.getFileName(appInfo.getAppId()));

			ApkInstaller.install(activityContext, targetFile);
		}
	}

	/** 开始或者继续下载 */
	private void startDownload() {
		// Records a download stat, then sends operation 100 with appInfo under "downloadData",
		// spelled with a capital D, unlike the key read in onSetup.
		DownloadStatTracker.trackDownload(activityContext, appInfo.getAppId() + "");
		// 从Activity发往Service的intent
		Intent startService = new Intent(activityContext, DownloadService.class);
		Bundle bd = new Bundle();
		bd.putSerializable("downloadData", appInfo);
		bd.putInt("download_operation", 100);
		startService.putExtras(bd);
		startService(startService);
	}

	@Override
	public void onClick(View v) {
		// Refreshing first makes every branch below decide on current state; the refresh at the
		// end redraws from what the service reports after the command.
		refreshState();
		
		switch (v.getId()) {
		
		/** 最底部 分享收藏按钮的处理 */
		case R.id.software_share:
			ShareDialog shareDialog = new ShareDialog(activityContext);
			shareDialog.setAppInfo(appInfo);
			shareDialog.show();
			break;
		
		case R.id.software_collect:
			// The collect request is only broadcast when the network is available; the result
			// returns through collectReceiver.
			if (AppUtils.isNetworkAvailable(activityContext)) {
				Intent downloadService = new Intent("action_collect_state_change");
				// activity 通知 service 收藏应用
				sendBroadcast(downloadService);

			} else {
				Toast.makeText(activityContext, "网络异常,请先检查网络！", Toast.LENGTH_SHORT).show();
			}
			
			break;

		// Status 7 opens the app; any other status pre-draws an empty progress bar and starts the
		// download.
		case R.id.operate1_1:

			/** 如果是待下载， 就开始下载 */
			if (status != 7) {
				downloadLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				
				progressBar.setProgress(0);
				statusText.setText(getString(R.string.download_ready));
				progressText.setText("已完成 : 0%");
				toggleButton.setBackgroundResource(R.drawable.btn_pause_selector);
				startDownload();
			} else {
				ApkInstaller.openApp(this, appInfo.getAppPackage());
			}
			break;
		// Status 3 installs, 4 opens and 8 starts the update download; other statuses do nothing
		// here.
		case R.id.operate2_1:			
			
			/** 如果是安装， 就安装 */
			if (status == 3) {
				
				DownloadManager downloadManager = DownloadService.getDownloadManager();
				File targetFile = new File(downloadManager.getSaveDir(appInfo.getAppId()), downloadManager.getFileName(appInfo.getAppId()));
				ApkInstaller.install(activityContext, targetFile);
				
			} else if (status == 4) {
				
				ApkInstaller.openApp(this, appInfo.getAppPackage());
				
			} else if (status == 8) {
				
				openLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
								
				progressBar.setProgress(0);
				statusText.setText(getString(R.string.download_ready));
				progressText.setText("已完成 : 0%");
				toggleButton.setBackgroundResource(R.drawable.btn_pause_selector);
				startDownload();
			}
			break;
		// Sends operation 104, then refreshes after 500 ms through message 3, giving the service
		// time to act.
		case R.id.operate3_3:

			Intent startService = new Intent(activityContext, DownloadService.class);
			Bundle bb = new Bundle();
			bb.putSerializable("downloadData", appInfo);
			bb.putInt("download_operation", 104);
			startService.putExtras(bb);
			startService(startService);
			handler.sendEmptyMessageDelayed(3, 500);
			break;
		// Sends operation 103 for this app without checking status; the bar is redrawn from the
		// service's next state.
		case R.id.operate3_1:
			
			shotwareLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			
			Intent start = new Intent(activityContext, DownloadService.class);
			Bundle b = new Bundle();
			b.putSerializable("downloadData", appInfo);
			b.putInt("download_operation", 103);
			start.putExtras(b);
			startService(start);
			
			break;
		// Status 5 starts a download; 6 and 9 install the file already downloaded.
		case R.id.operate4_1:

			if (status == 5) {
				updateLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				
				progressBar.setProgress(0);
				startDownload();
			} else if (status == 6) {

				DownloadManager downloadManager = DownloadService.getDownloadManager();
				File targetFile = new File(downloadManager.getSaveDir(appInfo.getAppId()), downloadManager.getFileName(appInfo.getAppId()));
				ApkInstaller.install(activityContext, targetFile);
			} else if (status == 9) {
				DownloadManager downloadManager = DownloadService.getDownloadManager();
				File targetFile = new File(downloadManager.getSaveDir(appInfo.getAppId()), downloadManager.getFileName(appInfo.getAppId()));
				ApkInstaller.install(activityContext, targetFile);
			}

			break;
		// With status 9 it deletes the downloaded file, drops the task from both the manager and
		// the service, and broadcasts "action_update_all_data"; any other status opens the app.
		case R.id.operate4_2:

			if (status == 9) {
				DownloadManager downloadManager = DownloadService.getDownloadManager();
				File targetFile = new File(downloadManager.getSaveDir(appInfo.getAppId()), downloadManager.getFileName(appInfo.getAppId()));
				FileDeleter.delete(targetFile);

				if (downloadManager.containsTask(appInfo.getAppId())) {
					// 如果任务存在， 直接停止移除
					downloadManager.removeTask(appInfo.getAppId());
				}

				DownloadService.removeDownload(appInfo.getAppId());
				refreshState();
				Intent downloadService = new Intent("action_update_all_data");
				activityContext.sendBroadcast(downloadService);
			} else {
				ApkInstaller.openApp(this, appInfo.getAppPackage());
			}

			break;
		default:
			break;

		}

		refreshState();
	}

	/**
	 * Climbs the getParent chain to the outermost activity and stores it as activityContext for
	 * services, dialogs and installs. Then initData runs before onSetup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Activity con = this;
		while (con.getParent() != null) {
			con = con.getParent();
		}
		activityContext = con;

		initData();
		onSetup();
		
		registerReceiver(collectReceiver, new IntentFilter("action_collect_state_change_finish"));
	}

	/**
	 * The first four receivers are always registered in onCreate or onSetup, so they can be
	 * unregistered unconditionally.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(downloadReceiver);
		unregisterReceiver(packageReceiver);
		unregisterReceiver(noWifiReceiver);
		unregisterReceiver(collectReceiver);
		try {
			unregisterReceiver(initReceiver);
		} catch (IllegalArgumentException e) {
			// initReceiver is only registered while the service still needs to init data
		}
	}

	/**
	 * Recomputes status each time the page returns to the foreground, after onSetup has loaded
	 * appInfo.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshState();
	}
}
