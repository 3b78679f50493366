/*
 * Runs the app's download queue as a started service, keeping tasks, the DownloadManager store,
 * the notification manager and the context in static fields that other classes read. onCreate
 * rebuilds that state from the store when any part is missing and restarts unfinished tasks.
 * onStart turns the "download_operation" extra of each start intent into a call to
 * handleOperation, which creates, starts, pauses or cancels a DownloadTask and announces changes
 * by broadcast. When a download finishes, onDownloadFinished applies a binary patch if the record
 * carries a target MD5, falls back to a full download when that fails, then posts an install
 * notification and hands the file to the installer.
 */
package com.mivaro.market.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.mivaro.market.R;
import com.mivaro.market.activitygroup.MainActivity;
import com.mivaro.market.bsdiff.BsdiffBusiness;
import com.mivaro.market.json.file.DataPathHelper;
import com.mivaro.market.json.file.FileDeleter;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileHasher;
import com.mivaro.market.util.PatchTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private final int threadCount = 1;

	DownloadTask currentTask;
	boolean paused;
	/**
	 * Static state is set by onCreate and cleared by clearStaticState. isStateMissing tests these
	 * fields, except notificationManager, to decide whether onCreate must rebuild them.
	 */
	static Context appContext;
	static DownloadManager dataStore;
	static NotificationManager notificationManager;
	static Map<Integer, Notification> notifications;
	Handler updateHandler;
	Notification summaryNotification;
	static Map<Integer, DownloadTask> downloadTasks;
	/**
	 * Notification id shared by updateSummaryNotification and cancelSummaryNotification for the
	 * combined progress entry.
	 */
	static int notificationId = 305420169;
	/**
	 * One-shot flag set by suppressNoDataPrompt. The next operation 100 clears it and goes on to
	 * start the download even when offline, though it still sends "action_no_data".
	 */
	private static boolean dataPromptSuppressed;

	int operationState;
	int retryCount = 0;
	boolean hasPendingUpdate;
	
	private static Map<Integer, String> pathMap;
	/**
	 * 需要安装的应用名
	 */
	private String installAppName = "";
	
	/**
	 * Last DownloadInfo read from a start intent; each onStart that carries extras replaces it.
	 */
	private DownloadInfo downloadData;

	/**
	 * Holds the result of the last PatchTask.startPatchUpdate call in operation 100; the
	 * constructor sets it to true.
	 */
	private boolean isPatchUpdateTask;

	public DownloadService() {
		hasPendingUpdate = false;
		paused = false;
		isPatchUpdateTask = true;
		updateHandler = new UpdateHandler(this);
		downloadCallback = new DownloadCallback(this);
	}

	/**
	 * 安装过程中，点击安装过程中的通知进行限制
	 * */
	public static void showInstallNotification(int apkId, String nextName) {
		// Does nothing until onCreate has set notificationManager. The notification is posted
		// under apkId, so it replaces whatever is already shown under that id, and its
		// PendingIntent wraps an empty Intent.
		if (notificationManager != null) {
			CharSequence s = "正在安装\"" + nextName + "\"";
			Notification notification = new Notification(
					R.drawable.icon_update_remind_big, s, 0);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent();
			CharSequence contentTitle = nextName;// 设置通知栏标题
			CharSequence contentText = "正在安装应用程序";// 设置通知栏显示内容
			PendingIntent contentIntent = PendingIntent.getActivity(
					appContext, 0, intent, 0);
			notification.setLatestEventInfo(appContext, contentTitle,
					contentText, contentIntent);
			// 把Notification传递给NotificationManager
			notificationManager.notify(apkId, notification);
		}
	}

	/**
	 * Starts the task with the shared task map. A null task is ignored, so callers can pass a map
	 * lookup straight in.
	 */
	private static void refreshTask(DownloadTask task) {
		if (task != null) {
			task.start(downloadTasks);
		}
	}

	/**
	 * 取消某应用的通知
	 */
	public static void cancelNotification(int notificationId) {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}

	/**
	 * Builds a DownloadTask under the download directory and makes it currentTask; callers start
	 * it separately through refreshTask. A task that reports state 5 right after construction is
	 * not put in the map.
	 */
	private void startNewTask(DownloadInfo downloadInfo) {// 构造任务，把downloadInfo加入下载队列
		File dlPath = new File(DataPathHelper.getDownloadPath(appContext));

		TaskListener taskListener = new TaskListener(this);
		currentTask = new DownloadTask(getApplicationContext(), downloadInfo,
				dlPath, taskListener);
		if (currentTask.getState() != 5) {
			downloadTasks.put(downloadInfo.getApkId(), currentTask);
		}

		Intent a = new Intent("action_new_download");
		sendBroadcast(a);
		// Removing any pending message 200 before sending leaves a single one queued when several
		// tasks are added in quick succession.
		updateHandler.removeMessages(200);
		updateHandler.sendEmptyMessage(200);
	}

	/**
	 * 移除下载任务
	 * @param apkId 应用ID
	 */
	public static void removeTask(Integer apkId) {
		// Only drops the map entry and broadcasts. The task object is not stopped here, and its
		// record in dataStore is left in place.
		downloadTasks.remove(apkId);
		Intent intent = new Intent("action_cancle_download");
		appContext.sendBroadcast(intent);
	}

	/**
	 * 根据应用名称取消下载任务
	 * @param apkName  应用名称
	 */
	public static void removeTaskByName(String apkName) {
		// Does nothing before the store exists.
		if (dataStore != null) {
			// 获取下载ID并删除相关的下载任务
			removeTask(dataStore.getApkIdByPackageName(apkName));
		}
	}

	static void cancelSummaryNotification() {
		// Relies on onCreate having set notificationManager.
		notificationManager.cancel(notificationId);
	}

	/**
	 * 下载完成后的处理：增量包先合成，合成失败则重新完整下载；否则提示安装
	 */
	void onDownloadFinished(int apkId) {
		// A non-null new-APK MD5 marks a patch download. If patching fails, the task is cancelled,
		// the MD5 is cleared, the record is switched to the full URL, and the service is started
		// again with operation 100 so the whole APK is fetched; the method then returns without
		// notifying. On success the task moves to state 5, and the record is read again because
		// tryPatchUpdate changed its file name and size.
		DownloadInfo info = dataStore.getDownloadInfo(apkId);
		if (info != null && info.getNewApkMd5() != null) {
			if (!tryPatchUpdate(info, apkId)) {
				currentTask = downloadTasks.get(apkId);
				if (currentTask != null) {
					currentTask.cancel();
				}
				cancelNotification(apkId);
				info.setNewApkMd5(null);
				info.setDownloadUrl(info.getFullDownloadUrl());
				Intent intent = new Intent(appContext, DownloadService.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("downloadData", info);
				bundle.putInt("download_operation", 100);
				intent.putExtras(bundle);
				appContext.startService(intent);
				updateHandler.sendEmptyMessage(1);
				return;
			}
			currentTask = downloadTasks.get(apkId);
			currentTask.setState(5);
			sendBroadcast(new Intent("action_update_all_data"));
			info = dataStore.getDownloadInfo(apkId);
		}
		DownloadInfo finishedInfo = dataStore.getDownloadInfo(apkId);
		if (finishedInfo != null) {
			// The notification opens the saved file through an ACTION_VIEW intent with the APK
			// MIME type, and is posted under the app's id.
			Notification notification = new Notification(R.drawable.icon_update_remind_big,
					"\"" + finishedInfo.getName() + "\"" + appContext.getString(R.string.download_download_finished), 0L);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			File apkFile = new File(dataStore.getSavePath(finishedInfo.getApkId().intValue()),
					dataStore.getFileName(finishedInfo.getApkId().intValue()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			notification.setLatestEventInfo(appContext, finishedInfo.getName(),
					appContext.getString(R.string.download_finish_to_install),
					PendingIntent.getActivity(appContext, 0, intent, 0));
			notificationManager.notify(finishedInfo.getApkId().intValue(), notification);
		}
		// The task leaves the map before installing. With auto-install on, InstallThread gets the
		// record and file; otherwise the installer runs only if the file exists.
		removeTask(apkId);
		File file = new File(dataStore.getSavePath(apkId), dataStore.getFileName(apkId));
		if (AppUtils.isAutoInstallEnabled(appContext)) {
			new InstallThread(this, info, file, apkId).start();
		} else if (file.exists()) {
			ApkInstaller.install(appContext, file);
		}
	}

	/**
	 * Rebuilds the new APK from the installed one plus the downloaded patch. Returns false when
	 * the package is not installed, when the rebuilt file's MD5 differs from getNewApkMd5, or when
	 * hashing throws; in the last two cases the old copy, the patch and any new APK are deleted.
	 * On success the store's file name becomes <package>_new.apk and its size becomes the new
	 * file's length, which onDownloadFinished then reads.
	 */
	private boolean tryPatchUpdate(DownloadInfo task, int apkId) {

		currentTask = downloadTasks.get(apkId);
		if (currentTask != null) {
			// State 10 is set and broadcast before the long copy and patch steps begin.
			currentTask.setState(10);
		}

		Intent b = new Intent("action_update_all_data");
		sendBroadcast(b);

		ApplicationInfo appInfo = null;
		try {
			appInfo = appContext.getPackageManager().getPackageInfo(
					task.getPackageName(), 0).applicationInfo;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo == null) {
			return false;
		}

		File sourceFile = new File(appInfo.publicSourceDir);
		String savePath = dataStore.getSavePath(apkId);
		// The patch file name is the last path segment of the download URL; a URL ending in
		// /a.patch gives <savePath>/a.patch. The old and new APKs sit beside it as
		// <package>_old.apk and <package>_new.apk.
		String patchFilePath = savePath + "/"
				+ new File(task.getDownloadUrl()).getName();
		String oldApkPath = savePath + "/" + task.getPackageName()
				+ "_old.apk";
		String newApkPath = savePath + "/" + task.getPackageName()
				+ "_new.apk";
		FileInputStream oldFileInputStream = null;
		FileOutputStream oldFileOutputStream = null;
		try {
			// Copies the installed APK in 1 KB chunks. An IOException here is printed, and the
			// method still goes on to patching, so the MD5 comparison below decides the result.
			oldFileInputStream = new FileInputStream(sourceFile);
			oldFileOutputStream = new FileOutputStream(
					oldApkPath);
			byte[] buffer = new byte[1024];
			int length = 0;
			Intent aIntent = new Intent("action_check_download");
			sendBroadcast(aIntent);
			while ((length = oldFileInputStream.read(buffer)) != -1) {
				oldFileOutputStream.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(oldFileInputStream);
			closeStream(oldFileOutputStream);
		}

		BsdiffBusiness bsdiffBusiness = new BsdiffBusiness();
		bsdiffBusiness.applyPatchToOldApk(oldApkPath,
				newApkPath, patchFilePath);
		// patch完成
		// 判断patch完的文件是否是正确的，如果不正确则删除文件
		boolean patchSuccess = true;
		try {
			String ret = FileHasher.getMd5(newApkPath);
			if (ret.equals(task.getNewApkMd5())) {
				dataStore.setFileName(apkId, task
						.getPackageName()
						+ "_new.apk");
				long length = new File(newApkPath).length();
				dataStore.setFileSize(apkId, (int) length);

				FileDeleter.delete(new File(oldApkPath));
				FileDeleter.delete(new File(patchFilePath));
			} else {
				FileDeleter.delete(new File(oldApkPath));
				FileDeleter.delete(new File(patchFilePath));
				if (new File(newApkPath).exists()) {
					FileDeleter.delete(new File(newApkPath));
				}
				patchSuccess = false;
			}
		} catch (IOException e) {
			FileDeleter.delete(new File(oldApkPath));
			FileDeleter.delete(new File(patchFilePath));
			if (new File(newApkPath).exists()) {
				FileDeleter.delete(new File(newApkPath));
			}
			e.printStackTrace();
			patchSuccess = false;

		}
		return patchSuccess;

	}

	/**
	 * Null-tolerant close used in the finally block, so that a failed open of one stream does not
	 * keep the other from being closed.
	 */
	private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// When all five static fields are present, nothing is rebuilt and the existing store is
		// just reopened.
		if (isStateMissing()) {
			appContext = this;
			downloadTasks = new HashMap<Integer, DownloadTask>();
			notifications = new HashMap<Integer, Notification>();
			pathMap = new HashMap<Integer, String>();
			// 通知管理器
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// An existing store is reopened rather than replaced, matching the close in onDestroy.
			if (dataStore == null) {
				dataStore = new DownloadManager(appContext);
			} else {
				dataStore.reopen();
			}
			// Restores every stored record except those in state 5 into the task map with its
			// saved state. These tasks get a ProgressListener, unlike the TaskListener used by
			// startNewTask.
			for (int apkDownId : dataStore.getApkIds()) {// 恢复程序下载数据
				// 获取Apk下载信息
				DownloadInfo downloadInfo = dataStore.getDownloadInfo(apkDownId);
				// 获取ApkId对应的下载状态
				int state = dataStore.getState(apkDownId);
				if (state != 5) {
					ProgressListener progressListener = new ProgressListener(
							this);
					DownloadTask downloadTask = new DownloadTask(this, downloadInfo,
							new File(dataStore.getSavePath(apkDownId)),
							progressListener);//构造下载任务
					downloadTask.setState(state);
					downloadTasks.put(downloadInfo.getApkId(), downloadTask);//加入下载任务队列
				}
			}
			Intent aIntent = new Intent("action_data_init_finish");
			appContext.sendBroadcast(aIntent);
			// Tasks in states 1, 2, 3 or 8 are restarted through operation 102. That operation
			// needs a network; when offline, each such task only triggers an "action_no_data"
			// broadcast.
			for (int downId : downloadTasks.keySet()) {
				DownloadTask downTask = downloadTasks.get(downId);
				int status = downTask.getState();
				if (status == 3
						|| status == 2
						|| status == 1
						|| status == 8) {
					try {
						handleOperation(102, downTask.getDownloadInfo());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			dataStore.reopen();
		}

		// Message 200 is sent on every create, whether or not state was rebuilt.
		updateHandler.sendEmptyMessage(200);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT >= 5) {
			stopForeground(true);
		}
		// The store is closed but stays assigned, so the next onCreate reopens it.
		dataStore.close();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start intent overwrites downloadData and installAppName; installAppName becomes
		// null when "installApp" is absent. Operation 105 needs no DownloadInfo and sets every
		// task in the map to state 6. Any other operation runs only when "downloadData" is
		// present, with its URL trimmed first.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if(extras != null){
				downloadData  = (DownloadInfo)extras.get("downloadData");
				installAppName = extras.getString("installApp");//需要安装的应用名
				int operation = extras.getInt("download_operation");
				if(operation == 105 && downloadTasks != null){
					for(int apkId : downloadTasks.keySet()){
						DownloadTask downTask = downloadTasks.get(apkId);
						downTask.setState(6);
					}
					Intent aIntent = new Intent("action_update_all_data");
					appContext.sendBroadcast(aIntent);
				}else{
					if (downloadData != null) {
						downloadData.setDownloadUrl(
								downloadData.getDownloadUrl().trim());
						try {
							handleOperation(operation, downloadData);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * 根据不同的操作指令进行不同的处理
	 */
	public final void handleOperation(int operation, DownloadInfo newTask)
			throws IOException {
		// Resets retryCount on every call. Codes: 100 starts a download, 101 pauses, 102 starts or
		// resumes, 103 pauses or resumes depending on state, 104 cancels, and 106 clears records
		// for installAppName. Code 105 is handled in onStart and falls to the default case here.
		retryCount = 0;
		PatchTask task = new PatchTask();

		int apkId = newTask.getApkId();
		switch (operation) {
		case 100:// 下载apk
			// With Wi-Fi-only enabled and no Wi-Fi, nothing starts and only the
			// "tell_can_not_download_without_wifi" broadcast goes out.
			if (AppUtils.isWifiOnly(appContext) && !AppUtils.isWifiConnected(appContext)) {
				Intent aIntent = new Intent(
						"tell_can_not_download_without_wifi");
				sendBroadcast(aIntent);
			} else {
				if (DownloadService.dataPromptSuppressed) {
					DownloadService.dataPromptSuppressed = false;
					if (!AppUtils.isNetworkAvailable(appContext)) {
						Intent b = new Intent("action_no_data");
						sendBroadcast(b);
					}
				} else {
					if (!AppUtils.isNetworkAvailable(appContext)) {
						Intent b = new Intent("action_no_data");
						sendBroadcast(b);
						break;
					}
				}
				// Off Wi-Fi, with a patch URL that is not empty (null counts as not empty here),
				// the patch route through PatchTask and downloadCallback is tried first. The full
				// download below starts only when that call returns false.
				if (!AppUtils.isWifiConnected(appContext)
						&& !"".equals(newTask.getPatchUrl())) {
					isPatchUpdateTask = task.startPatchUpdate(appContext, newTask, downloadCallback);
					if (isPatchUpdateTask) {
						break;
					}
				}
				startNewTask(newTask);
				refreshTask(currentTask);
				Intent a = new Intent("action_start_download");
				a.putExtra(
						"ApkDownloadPath",
						newTask.getDownloadUrl());
				sendBroadcast(a);
			}
			break;
		case 101:
			// A missing task is created first so the pause has a target. After pausing, each task
			// in state 1 is passed to refreshTask.
			currentTask = downloadTasks.get(apkId);
			if (currentTask == null) {
				startNewTask(newTask);
			}
			String msg = "apkId---->>>>>" + newTask.getApkId();
			if (currentTask != null) {
				currentTask.pause();
				resumeQueuedTasks();
			}

			break;
		case 102:
			// Reuses the task for apkId or creates one, then starts it. When offline, only
			// "action_no_data" is sent.
			if (AppUtils.isNetworkAvailable(appContext)) {
				currentTask = downloadTasks.get(apkId);
				if (currentTask == null) {
					startNewTask(newTask);
				}
				if (currentTask != null) {
					refreshTask(currentTask);
				}
			} else {
				Intent b = new Intent("action_no_data");
				sendBroadcast(b);
			}
			break;
		case 103:
			if (AppUtils.isNetworkAvailable(appContext)) {
				currentTask = downloadTasks.get(apkId);
				if (currentTask != null) {
					// States 1, 2, 3, 6 and 8 lead to a pause and any other state to a restart.
					// The network check above applies to pausing as well.
					int status = currentTask.getState();
					if (status == 3
							|| status == 2
							|| status == 1
							|| status == 6
							|| status == 8) {
						currentTask.pause();
						resumeQueuedTasks();
					} else {
						refreshTask(currentTask);
					}
				}
			} else {
				Intent b = new Intent("action_no_data");
				sendBroadcast(b);
			}
			break;
		case 104: // 取消下载
			// Cancels the task and lets state-1 tasks proceed. The notification cancel and both
			// broadcasts happen even when no task exists; the second broadcast carries the URL
			// under "ApkDownloadPath".
			currentTask = downloadTasks.get(apkId);
			if (currentTask != null) {
				currentTask.cancel();
				resumeQueuedTasks();
			}
			cancelNotification(apkId);
			Intent b = new Intent("action_cancle_download");
			sendBroadcast(b);
			Intent bb = new Intent("action_cancle_download_2");
			bb.putExtra("ApkDownloadPath", newTask.getDownloadUrl());
			sendBroadcast(bb);
			break;
		case 106:
			// Uses installAppName from the latest onStart to find the id, deletes the stored
			// records for that name, then cancels the notification posted under that id.
			int notifiAppId = dataStore.getApkIdByAppName(installAppName);
			dataStore.removeByAppName(installAppName);
			notificationManager.cancel(notifiAppId);

			break;
		default:
			break;
		}
	}

	/**
	 * Passes every task in state 1 to refreshTask. handleOperation calls this after each pause or
	 * cancel.
	 */
	static void resumeQueuedTasks() {
		for (int apkId : downloadTasks.keySet()) {
			DownloadTask task = downloadTasks.get(apkId);
			if (task.getState() == 1) {
				refreshTask(task);
			}
		}
	}

	/**
	 * 根据任务状态记录对应的操作指令
	 */
	void setOperationState(int state) {
		// Maps task states 0, 1 and 2 to operations 102, 101 and 104. -1 and any other value leave
		// operationState unchanged.
		if (state != -1) {
			if (state == 0) {
				operationState = 102;
			} else if (state == 1) {
				operationState = 101;
			} else if (state == 2) {
				operationState = 104;
			}
		}
	}

	/**
	 * 更新正在下载任务的汇总通知
	 */
	void updateSummaryNotification() {
		// Builds one ongoing notification with the custom layout the first time, then refreshes
		// its text on every call.
		if (summaryNotification == null) {
			summaryNotification = new Notification();
			summaryNotification.icon = android.R.drawable.stat_sys_download;
			summaryNotification.contentView = new RemoteViews(appContext.getPackageName(), R.layout.notification_download);
			summaryNotification.flags = Notification.FLAG_ONGOING_EVENT;
		}
		StringBuffer names = new StringBuffer();
		int totalSize = 0;
		int downloadedSize = 0;
		// Sums sizes over tasks in states 2 and 3 and joins their names with a full-width comma.
		// For example, 30 of 120 plus 0 of 80 gives 30/200 = 15%; the result is capped at 100.
		for (int apkId : downloadTasks.keySet()) {
			DownloadTask task = downloadTasks.get(apkId);
			if (task.getState() == 2 || task.getState() == 3) {
				if (names.length() != 0) {
					names.append("，");
				}
				names.append(task.getDownloadInfo().getName());
				downloadedSize += task.getDownloadedSize();
				totalSize = task.getTotalSize() + totalSize;
			}
		}
		summaryNotification.contentView.setTextViewText(R.id.title, names.toString());
		// With no matching tasks both sums are 0, so 0/0 in float is NaN and casts to 0. The
		// notification is then not posted, and an earlier one stays as it was.
		int percent = (int) (downloadedSize * 1.0F / totalSize * 100.0F);
		summaryNotification.contentView.setTextViewText(R.id.tv_info,
				new StringBuilder().append(percent >= 100 ? 100 : percent).append("%").toString());
		Intent intent = new Intent(appContext, MainActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_DOWNLOAD);
		intent.putExtras(bundle);
		summaryNotification.contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
		if (names.length() != 0) {
			notificationManager.notify(notificationId, summaryNotification);
		}
	}

	/**
	 * Creates an empty map on demand, so callers such as NetWorkReceiver never get null. A map
	 * created here is replaced by onCreate while any other static field is still null.
	 */
	public static Map<Integer, DownloadTask> getDownloadTasks() {
		if (downloadTasks == null) {
			downloadTasks = new HashMap<Integer, DownloadTask>();
		}
		return downloadTasks;
	}

	public static DownloadManager getDataStore() {
		return dataStore;
	}

	public static Map<Integer, String> getPathMap() {
		return pathMap;
	}

	public Handler downloadCallback;

	public static void suppressNoDataPrompt() {
		dataPromptSuppressed = true;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return true：可用，false：不可用
	 */
	public static boolean isNetworkAvailable() {
		return AppUtils.isNetworkAvailable(appContext);
	}

	/**
	 * True when any of notifications, dataStore, downloadTasks, appContext or pathMap is null;
	 * notificationManager is not tested.
	 */
	public static boolean isStateMissing() {
		return (notifications == null || dataStore == null || downloadTasks == null
				|| appContext == null || pathMap == null);
	}

	/**
	 * Nulls those same five fields so the next onCreate rebuilds them. notificationManager and the
	 * task objects themselves are left alone.
	 */
	public static void clearStaticState() {
		notifications = null;
		pathMap = null;
		dataStore = null;
		downloadTasks = null;
		appContext = null;
	}

	public static void pauseAllTasks() {
		// Does nothing before the map exists. Otherwise it cancels the summary notification, then
		// stops each task in states 1, 2, 3 or 8; all tasks stay in the map.
		if (downloadTasks != null) {
			cancelSummaryNotification();
			for (int apkId : downloadTasks.keySet()) {
				DownloadTask task = downloadTasks.get(apkId);
				int status = task.getState();
				if (status == 3
						|| status == 2
						|| status == 1
						|| status == 8) {
					task.stop();
				}
			}
		}
	}
}
