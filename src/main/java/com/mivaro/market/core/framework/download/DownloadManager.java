/*
 * Coordinates app downloads between the in-memory TaskQueue, the downloads table and
 * DownloadService. UI requests go through handleActionChecked or handleAction, which may ask for
 * login when an item has a sales id. They then report the download and hand a task built by
 * buildTask to the service. Query methods merge table rows with live queue entries, so a running
 * task appears with its current state and a stored row that nothing runs shows as paused. enqueue
 * (when the queue accepts the task), hold and remove write through the store, whose listener
 * broadcasts each change, while pause and dequeue only touch memory.
 */
package com.mivaro.market.core.framework.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.model.ApkDetailsModel;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.service.DownloadBroadcastSender;
import com.mivaro.market.core.service.DownloadService;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.InnerAppValidator;
import com.mivaro.market.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Shared by all instances and set by DownloadManagerBuilder.setContext; the save-size
     * preferences, startDownload and the login prompt use it instead of a passed context.
     */
    static Context context;
    TipDialog dialog;
    private TaskQueue taskQueue;
    private static DownloadDatabase store;

    /**
     * Action held back by the login prompt, kept so resumePending can replay it;
     * clearPendingRequest drops it.
     */
    PendingRequest pendingRequest = null;

    /**
     * 构造器
     */
    DownloadManager(DownloadManagerBuilder builder) {
        // The queue gets the static context, which setContext has already set, and reads
        // maxConcurrent once here.
        taskQueue = new TaskQueue(DownloadConfig.maxConcurrent, context);

        store = new DownloadDatabase(builder.context);

        taskQueue.setStore(store);

        DownloadBroadcastSender sender = new DownloadBroadcastSender(builder.context);

        // Every later insert, update or delete in the store is broadcast through this sender.
        store.setListener(sender);
    }

    public static void setSaveSize(long saveSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putLong("save_size", saveSize);
        // commit writes synchronously; getSaveSize returns 0 until this has run once.
        editor.commit();
    }

    /**
     * Returns the task for the model's package and version code. If a row exists, the live queued
     * instance wins so callers act on the running task; otherwise the row's copy comes back with
     * START or IDLE shown as PAUSE, in memory only. With no row, a new NORMAL task is built whose
     * source is the download path, or the complete path when shouldReinit is true. Example: a
     * version 12 row stored as START with no queue entry returns as PAUSE.
     */
    private DownloadTask buildTask(BaseApkModel baseApkModel, boolean shouldReinit) {
        DownloadTask newTask;
        DownloadTask resultTask = null;
        String downloadPath = baseApkModel.getDownLoadpath();
        if (shouldReinit) {
            downloadPath = baseApkModel.getApkCompletePath();
        }

        String packageName = baseApkModel.getApkPackageName();
        String versionCode = "" + baseApkModel.getApkVersionCode();
        List<DownloadTask> storedTasks = queryTasks("apk_packagename=? and apk_version_code=?", new String[]{packageName, versionCode}, null);
        if ((storedTasks != null) && (storedTasks.size() != 0)) {
            DownloadTask storedTask = storedTasks.get(0);
            DownloadTask task = taskQueue.getTask(storedTask.getId());
            if (task == null) {
                DownloadStatus status = storedTask.getStatus();
                if ((status == DownloadStatus.STATUS_START) || (status == DownloadStatus.STATUS_IDLE)) {
                    storedTask.setStatus(DownloadStatus.STATUS_PAUSE);
                }
            } else {
                storedTask = task;
            }
            resultTask = storedTask;
        } else {
            String destPath = ApkUtils.getApkFilePath(baseApkModel);

            String apkId = baseApkModel.getApkId();
            String apkName = baseApkModel.getApkName();
            String iconPath = baseApkModel.getApkIconPath();
            String apkPackageName = baseApkModel.getApkPackageName();
            String apkSize = baseApkModel.getApkSize();
            long apkSizeLong = baseApkModel.getApkSizelong();
            String apkVersionName = baseApkModel.getApkVersionName();
            int apkVersionCode = baseApkModel.getApkVersionCode();
            String completePath = baseApkModel.getApkCompletePath();
            String apkMd5 = baseApkModel.getApkMD5();
            int salesId = baseApkModel.getSalesID();
            ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo(apkId, apkName, iconPath, apkPackageName, apkSize, apkSizeLong, apkVersionName, apkVersionCode, downloadPath, completePath, apkMd5, salesId);

            if (baseApkModel instanceof ApkUpdateModel) {
                apkDownloadInfo.setFromWifiAutoDownload(((ApkUpdateModel) baseApkModel).isFromWifiAutoDownload());
            }

            // A new task keeps id -1 until enqueue inserts it.
            newTask = new DownloadTask(downloadPath, destPath, apkDownloadInfo);
            newTask.setStatus(DownloadStatus.STATUS_NORMAL);
            if (baseApkModel instanceof ApkDetailsModel) {
                newTask.setAutoUpgrade(((ApkDetailsModel) baseApkModel).isAutoUpgrade());
            }
            resultTask = newTask;
        }
        return resultTask;
    }

    private void reportDownloadStatistics(String apkId) {
        List<DownloadTask> tasks = queryUnfinished();

        for (DownloadTask task : tasks) {
            // apkId is compared ignoring case; one unfinished task with that id is enough to skip
            // the report.
            if ((task == null) || (task.getApkInfo() == null) || (!task.getApkInfo().getApkId().equalsIgnoreCase(apkId))) continue;
            return;
        }

        RequestParams requestParams = new RequestParams();
        String url = App.appJsonUrl + "DownloadStatistics.php";
        requestParams.put("apkId", apkId);
        Map<String, String> deviceInfoMap = CommonUtils.getDeviceInfo(App.getInstance());
        for (String key : deviceInfoMap.keySet()) {
            App.getInstance().getDataManager().addHeader(key, deviceInfoMap.get(key));
        }
        App.getInstance().getDataManager().post(url, requestParams, new NetworkCheckCallback(this));
    }

    public static long getSaveSize() {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getLong("save_size", 0);
    }

    public final DownloadTask findOrCreateTask(BaseApkModel apkInfo) {
        return buildTask(apkInfo, false);
    }

    /**
     * Matches on package name alone, so with several versions stored the first row returned wins;
     * no order is given.
     */
    public final DownloadTask findTaskByPackage(String packageName) {
        List<DownloadTask> queryTasks = queryTasks("apk_packagename=?", new String[]{String.valueOf(packageName)}, null);
        if ((queryTasks == null) || (queryTasks.size() == 0)) {
            return null;
        }
        return queryTasks.get(0);
    }

    public final List<DownloadTask> queryUnfinished() {
        // The filter compares against the same toString text that toContentValues stores in the
        // status column.
        return queryTasks("status!='" + DownloadStatus.STATUS_COMPLETE + "'", null, null);
    }

    public final List<DownloadTask> queryTasks(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = store.query(selection, selectionArgs, orderBy);
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // A queued task replaces the row's copy, so callers see live progress and status.
                DownloadTask excutingRequest = taskQueue.getTask(id);
                if (excutingRequest != null) {
                    Log.v(TAG, "query excutingRequest != null");
                    tasks.add(excutingRequest);
                } else {
                    Log.v(TAG, " query excutingRequest == null");
                    DownloadTask storedTask = new DownloadTask(cursor);
                    DownloadStatus status = storedTask.getStatus();
                    // No queue entry runs this row, so a start or idle state left from an earlier
                    // run is shown as paused; the table keeps its value.
                    if ((status == DownloadStatus.STATUS_START) || (status == DownloadStatus.STATUS_IDLE)) {
                        storedTask.setStatus(DownloadStatus.STATUS_PAUSE);
                    }
                    tasks.add(storedTask);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tasks;
    }

    @SuppressLint({"UseSparseArrays"})
    public final void enqueue(DownloadTask request) {
        // Status is set to IDLE before the queue is asked, so it changes even when add refuses the
        // task; only an accepted task is saved.
        request.setStatus(DownloadStatus.STATUS_IDLE);
        if (taskQueue.add(request)) {
            // A task never stored is inserted with its progress reset to 0 and given the new row
            // id; a stored one is updated, which fires onIdle.
            if (request.getId() == -1) {
                request.setDownloadSize(0);
                long id = store.insert(request);
                request.setId(id);
            } else {
                store.updateTask(request);
            }
            Log.v(TAG, "enqueue()  " + request.toString());
        }
    }

    /**
     * Saves the task paused without queueing it, so no byte is transferred until enqueue starts it
     * (the download manager shows it paused).
     */
    public final void hold(DownloadTask request) {
        request.setStatus(DownloadStatus.STATUS_PAUSE);
        if (request.getId() == -1) {
            // The insert also fires onIdle, so a new task is announced idle and then paused by the
            // update below.
            request.setId(store.insert(request));
        }
        store.updateTask(request);
    }

    public final void remove(DownloadTask request, boolean flag) {
        // pause looks the task up again by package and version and drops any matching queue entry,
        // and the next lines drop request itself; both removals match through DownloadTask.equals,
        // that is by apk id.
        pause(request.getApkInfo());
        request.setStatus(DownloadStatus.STATUS_DELETE);
        taskQueue.getTasks().remove(request);
        store.delete(request);
        if (flag) {
            ApkUtils.deleteFile(request.getDestUrl());
        }
    }

    public final void handleAction(BaseApkModel model, InstallPosition istallId,
                               Context context) {
        // IS_EXTERNAL reports then starts the download; IS_INSIDE only runs the inner-app
        // validation; any other position does nothing.
        switch (istallId) {
            case IS_EXTERNAL:
                // Runs before startDownload, so its check sees only tasks stored by earlier
                // requests.
                reportDownloadStatistics(model.getApkId());
                startDownload(model, false);
                break;
            case IS_INSIDE:
                new InnerAppValidator().checkValidationForApk(context, model.getApkId());
                break;
            default:
                break;
        }
    }

    public final void handleActionChecked(BaseApkModel model,
                                          InstallPosition actionId, Context context, boolean needCheckLogin) {
        if (needCheckLogin) {
            // Login is asked only for a model with a sales id above 0 while the user is logged
            // out; the callback then chooses between running the action and prompting.
            if (model.getSalesID() > 0 && !App.getInstance().isLoggedInFlag()) {
                LoginUtils.startLoginWithCallback(DownloadManager.context, null, -1,
                        new LoginCheckCallback(this, model, actionId, context));
            } else {
                handleAction(model, actionId, context);
            }
        } else {
            handleAction(model, actionId, context);
        }
    }

    public final void startDownload(BaseApkModel apkInfo, boolean isInstalling) {
        DownloadTask downloadTask = buildTask(apkInfo, isInstalling);

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("DOWNLOAD_REQUEST", downloadTask);
        intent.putExtra("OP_STATUS", 0);
        context.startService(intent);
    }

    /**
     * Each model goes through downloadExternal, so each is reported and sent to the service rather
     * than added to the queue here.
     */
    public final void enqueueAll(List<? extends BaseApkModel> apkModels) {
        for (BaseApkModel apkModel : apkModels)
            downloadExternal(apkModel);
    }

    /**
     * isUninstalling becomes remove's flag, so true also deletes each downloaded file.
     */
    public final void removeAll(List<DownloadTask> tasks, boolean isUninstalling) {
        for (DownloadTask task : tasks) {
            remove(task, isUninstalling);
        }
    }

    public final List<DownloadTask> queryCompleted() {
        return queryTasks(
                "status='" + DownloadStatus.STATUS_COMPLETE + "'",
                null, null);
    }

    /**
     * Drops the task from the in-memory queue only; its status and row stay as they were.
     */
    public final void dequeue(DownloadTask request) {
        taskQueue.getTasks().remove(request);
    }

    public final void downloadExternal(BaseApkModel apkModel) {
        handleAction(apkModel, InstallPosition.IS_EXTERNAL, context);
    }

    public final void delete(DownloadTask request) {
        remove(request, false);
    }

    /**
     * Replays the held action with the static context and closes the login prompt; pendingRequest
     * stays set until clearPendingRequest.
     */
    public final void resumePending() {
        if (pendingRequest != null) {
            handleAction(pendingRequest.model, pendingRequest.action,
                    context);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public final void redownload(BaseApkModel apkInfo) {
        reportDownloadStatistics(apkInfo.getApkId());
        startDownload(apkInfo, false);
    }

    public final void clearPendingRequest() {
        pendingRequest = null;
    }

    /**
     * The status change reaches the running task only when buildTask returns the queued instance,
     * and nothing is written to the table here.
     */
    public final void pause(BaseApkModel apkInfo) {
        DownloadTask downloadTask = buildTask(apkInfo, false);

        DownloadStatus status = downloadTask.getStatus();
        if (status.equals(DownloadStatus.STATUS_IDLE)
                || status.equals(DownloadStatus.STATUS_START)) {
            downloadTask.setStatus(DownloadStatus.STATUS_PAUSE);
        }
        taskQueue.getTasks().remove(downloadTask);
    }

    /**
     * Every unfinished row, paused ones included, goes back into the queue and is updated to IDLE.
     */
    public final void resumeAll() {
        List<DownloadTask> waitingTasks = queryUnfinished();
        for (DownloadTask task : waitingTasks) {
            enqueue(task);
        }

    }

    /**
     * Builds the model's task and passes it to remove with flag false: queue entry and row go, the
     * file stays.
     */
    public final void startTask(BaseApkModel apkInfo) {
        DownloadTask downloadTask = buildTask(apkInfo, false);

        remove(downloadTask, false);
    }

}
