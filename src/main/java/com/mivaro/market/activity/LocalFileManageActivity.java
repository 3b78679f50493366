/*
 * Finds APK files on external storage, shows them as a sectioned, sorted list marked installed or
 * not installed, and offers an operation popup for a touched item. On setup, if a cached set of
 * APK directories exists, a background thread loads it so those directories can be rescanned.
 * Otherwise a full recursive scan of external storage runs, collecting every directory that holds
 * an .apk file and parsing each APK found. Each parsed APK is appended to the synchronized
 * apkInfos list, and message 100 is posted; the handler then rebuilds listItems in place and
 * refreshes the adapter, while message 102 hides the loading view. The running flag, cleared in
 * onDestroy, stops scans at their next check.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activitygroup.ManageActivity;
import com.mivaro.market.adapter.LocalFileAdapter;
import com.mivaro.market.download.FileListItem;
import com.mivaro.market.download.LocalFileInfo;
import com.mivaro.market.json.storage.DataPathHelper;
import com.mivaro.market.json.storage.FileDeleter;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.AppScanner;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.InitialLetterUtil;
import com.mivaro.market.view.LoadingView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LocalFileManageActivity extends BaseActivity
        implements View.OnClickListener {
    View popupView;
    PopupWindow popupWindow;
    /**
     * Index into listItems of the item whose popup is open; -1 means none, and onClick resets it
     * to -1 after every click.
     */
    int selectedPosition = -1;

    private Context rootActivity;
    private LinearLayout opThirdLayout;

    ListView listView;
    private List<LocalFileInfo> apkInfos;
    Set<String> apkDirs;

    private LoadingView listFrame;
    LocalFileAdapter adapter;
    TextView overlayText;

    /**
     * Header height of a ManageActivity parent, added to popup y positions; parentOffsetReady
     * makes the lookup run only once, even when the parent is of another type and the offset stays
     * 0.
     */
    int parentOffset = 0;
    boolean parentOffsetReady = false;
    List<FileListItem> listItems;
    private List<SectionHeader> sectionHeaders;
    /**
     * Read by the scan loops before each directory and file; onDestroy sets it false so background
     * scans stop early.
     */
    boolean running = true;
    boolean dataLoaded;

    /**
     * A value of 0 means not measured yet; showOperationWindow measures both heights lazily on
     * first use.
     */
    int statusBarHeight = 0;
    int screenHeight = 0;
    /**
     * Fallback popup height used until the popup content has been laid out and reports a real
     * height.
     */
    int popupHeight = 100;
    boolean firstShow = true;

    /**
     * Applies the chosen operation to the file of the selected item; only the ll_op_third view
     * acts. A click while nothing is selected just closes the popup.
     */
    @Override
    public void onClick(View v) {
        if (selectedPosition != -1) {
            File file = new File(listItems.get(selectedPosition).getFileInfo()
                    .getFilePath());
            switch (v.getId()) {
            case R.id.ll_op_third:
                AppUtils.operateFile(rootActivity, file.getPath());
                break;
            default:
                break;
            }
        }
        selectedPosition = -1;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Clears apkDirs and starts a fresh full scan, passing false as loadCache to the scan thread.
     */
    static void rescanStorage(LocalFileManageActivity activity) {
        activity.scanExternalStorage(false);
    }

    // Shows the operation window below the touched item when there is room
    // for it, otherwise above it.
    static void showOperationWindow(LocalFileManageActivity activity,
            View view, int offsetY, int listBottom) {
        // The parent offset is fixed after the first call; a later change of header height is not
        // picked up.
        if (!activity.parentOffsetReady) {
            Activity parent = activity.getParent();
            if (parent != null && parent instanceof ManageActivity) {
                activity.parentOffset = ((ManageActivity) parent)
                        .getHeaderHeight();
            }
            activity.parentOffsetReady = true;
        }
        // The status bar height is the top of the visible frame of the outermost activity's
        // window; if that top is 0 it is measured again on the next call.
        if (activity.statusBarHeight == 0) {
            Activity root = activity;
            while (root.getParent() != null) {
                root = root.getParent();
            }
            Rect frame = new Rect();
            root.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            activity.statusBarHeight = frame.top;
        }
        if (activity.screenHeight == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            activity.screenHeight = metrics.heightPixels;
        }
        int itemCenter = (view.getTop() + view.getBottom()) / 2;
        // Before the popup has been laid out its content height is 0, so the last known height, or
        // the default of 100, is kept.
        int contentHeight = activity.popupWindow.getContentView().getHeight();
        if (contentHeight != 0) {
            activity.popupHeight = contentHeight;
        }
        // Example: item top 200, bottom 300, centre 250, popupHeight 100, listBottom 400; 350 <
        // 400, so the popup goes below.
        boolean showBelow = itemCenter + activity.popupHeight < listBottom;
        // An already showing popup is not moved.
        if (!activity.popupWindow.isShowing()) {
            int halfHeight = view.getHeight() / 2;
            if (showBelow) {
                // Gravity 49 is TOP|CENTER_HORIZONTAL, so y counts from the screen top. Example:
                // parentOffset 50, offsetY 10, statusBar 25, top 100, height 80 (half 40) gives y
                // = 225. An item scrolled more than half above the list uses its top edge instead.
                int y = view.getTop() < -halfHeight ? activity.parentOffset
                        + offsetY + activity.statusBarHeight
                        : activity.parentOffset + offsetY + view.getTop()
                                + activity.statusBarHeight + halfHeight;
                activity.popupWindow.showAtLocation(activity.popupView, 49,
                        0, y);
            } else {
                // Gravity 81 is BOTTOM|CENTER_HORIZONTAL, so y is a distance from the screen
                // bottom. Example: screen 800, statusBar 25, parentOffset 50, offsetY 10, top 300,
                // half 40; 350 is not past listBottom 400, so y = 800 - (40 + 360 + 25) = 375.
                int y = view.getTop() + offsetY + halfHeight > listBottom ? activity.screenHeight
                        - (activity.statusBarHeight + listBottom + activity.parentOffset)
                        : activity.screenHeight
                                - (halfHeight
                                        + (view.getTop() + offsetY + activity.parentOffset) + activity.statusBarHeight);
                activity.popupWindow.showAtLocation(activity.popupView, 81,
                        0, y);
            }
        }
    }

    /**
     * Reads the whole cache file into one string, dropping line breaks, and parses it with Gson as
     * a set of directory paths. Each directory is then scanned non-recursively until running turns
     * false.
     */
    static void loadCachedDirs(LocalFileManageActivity activity, File file) {
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            fileReader.close();
            Gson gson = new Gson();
            Type type = new CachedDirsType(activity).getType();
            Iterator iterator = ((Set) gson.fromJson(buffer.toString(), type))
                    .iterator();
            while (iterator.hasNext() && activity.running) {
                activity.scanApkDirectory((String) iterator.next());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false after clearing firstShow.
     */
    static boolean clearFirstShow(LocalFileManageActivity activity) {
        activity.firstShow = false;
        return false;
    }

    /**
     * Writes apkDirs as a JSON array to the same local_apkdir_cache file that onSetup checks and
     * loadCachedDirs reads. When apkDirs is null the file is created but left unwritten.
     */
    static void saveCachedDirs(LocalFileManageActivity activity) {
        try {
            String dataPath = DataPathHelper.getDataPath();
            if (dataPath != null) {
                File cacheFile = new File(dataPath, "local_apkdir_cache");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                Gson gson = new Gson();
                if (activity.apkDirs != null) {
                    String json = gson.toJson(activity.apkDirs);
                    FileWriter fileWriter = new FileWriter(cacheFile);
                    BufferedWriter writer = new BufferedWriter(fileWriter);
                    writer.write(json);
                    writer.close();
                    fileWriter.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first entry whose path equals apkPath, iterating over a copy so the removal does
     * not disturb the loop. It then broadcasts action_installed_app_change, which installReceiver
     * registered in onSetup listens for; the list itself is not rebuilt here.
     */
    public final void removeUninstalledApp(final String apkPath) {
        List<LocalFileInfo> infos = new ArrayList<LocalFileInfo>();
        infos.addAll(apkInfos);
        for (LocalFileInfo apkInfo : infos) {
            if (apkInfo.getFilePath().equals(apkPath)) {
                apkInfos.remove(apkInfo);
                break;
            }
        }
        Intent intent = new Intent("action_installed_app_change");
        sendBroadcast(intent);
    }

    private void scanExternalStorage(boolean loadCache) {

        // TreeSet keeps the collected directories sorted and free of duplicates, so several APKs
        // in one folder add it only once.
        apkDirs = new TreeSet<String>();

        String externalStorageState = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state starts no scan and
        // sends no message.
        if (externalStorageState.equals("mounted")) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            new ExternalScanThread(this, externalStorageDir, loadCache).start();
        }
    }

    /**
     * Depth-first recursive walk. endName is compared with the lower-cased file name, so it must
     * be lower case, such as ".apk"; null or empty matches nothing. Every match adds its parent
     * directory to apkDirs; only with findApk is the file also parsed and listed, posting message
     * 100 per APK.
     */
    final void scanDirectory(String strDir, String endName, boolean findApk) {
        try {
            if (running) {
                File searchFile = new File(strDir);
                File[] allFiles = searchFile.listFiles();
                // listFiles returns null for unreadable or non-directory paths, which are skipped.
                if (allFiles != null) {
                    for (File apkFile : allFiles) {
                        if (apkFile.isDirectory()) {
                            scanDirectory(apkFile.getAbsolutePath(), endName,
                                    findApk);
                        } else if (apkFile.isFile() && apkFile.canRead()
                                && running) {
                            if (endName != null && !endName.equals("")) {
                                if (apkFile.getName().toLowerCase()
                                        .endsWith(endName)) {
                                    apkDirs.add(apkFile.getParent());
                                    if (findApk) {
                                        LocalFileInfo apkFileInfo = null;
                                        try {
                                            apkFileInfo = ApkInstaller
                                                    .parseApkFile(
                                                            LocalFileManageActivity.this,
                                                            apkFile.getPath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (apkFileInfo != null) {
                                            apkInfos.add(apkFileInfo);
                                            handler.sendEmptyMessage(100);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans only the files directly inside strDir, without descending into subdirectories, parsing
     * each readable .apk and posting message 100 per success.
     */
    final void scanApkDirectory(String strDir) {
        try {
            File apkDiretory = new File(strDir);
            if (apkDiretory.exists() && apkDiretory.isDirectory()) {
                if (running) {
                    File[] allFiles = apkDiretory.listFiles();
                    if (allFiles != null) {
                        for (File apkFile : allFiles) {
                            if (apkFile.isFile() && apkFile.canRead()
                                    && running) {
                                if (apkFile.getName().toLowerCase()
                                        .endsWith(".apk")) {
                                    LocalFileInfo apkFileInfo = null;

                                    try {
                                        apkFileInfo = ApkInstaller
                                                .parseApkFile(
                                                        LocalFileManageActivity.this,
                                                        apkFile.getPath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (apkFileInfo != null) {
                                        apkInfos.add(apkFileInfo);
                                        handler.sendEmptyMessage(100);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns apkInfos into adapter rows: one header row (type 3) per section key, followed by its
     * entries typed 1 for installed or 2 for not installed. It works on a copy of apkInfos so scan
     * threads can keep appending meanwhile.
     */
    final List<FileListItem> buildListItems() {
        List<FileListItem> dataList = new ArrayList<FileListItem>();
        List<FileListItem> sortList = new ArrayList<FileListItem>();

        List<LocalFileInfo> snapshot = new ArrayList<LocalFileInfo>();
        snapshot.addAll(apkInfos);
        for (LocalFileInfo apkFileInfo : snapshot) {
            String appName = apkFileInfo.getAppName();
            char key = '#';
            // Null or empty app names fall into the '#' section.
            if (!TextUtils.isEmpty(appName) && appName.length() > 0) {
                key = InitialLetterUtil.getInitial(appName.charAt(0));
            }

            boolean installed = AppScanner.findInstalledApp(this,
                    apkFileInfo.getPackageName()) != null;

            // 1: installed, 2: not installed
            int apkType = installed ? 1 : 2;
            sortList.add(new FileListItem(apkFileInfo, apkType, key));
        }

        // A header is emitted whenever an item's key differs from the previous one, so each key
        // gets a single header only if this sort keeps equal keys adjacent.
        Collections.sort(sortList, new ApkNameComparator(this));

        sectionHeaders.clear();
        int listSize = sortList.size();
        char sectionKey = '#';
        for (int i = 0; i < listSize; i++) {
            FileListItem listItem = sortList.get(i);
            // Example: keys A, A, B give rows header A (0), A (1), A (2), header B (3), B (4).
            if (i == 0 || i > 0
                    && listItem.getSectionKey() != sortList.get(i - 1)
                            .getSectionKey()) {
                sectionKey = listItem.getSectionKey();
                // The recorded position is dataList.size() before the header row is added, which
                // is that header row's index.
                sectionHeaders.add(new SectionHeader(this, sectionKey, dataList
                        .size()));
                // type 3 is a section header row
                dataList.add(new FileListItem(null, 3, sectionKey));
            }

            dataList.add(new FileListItem(listItem.getFileInfo(), listItem
                    .getType(), sectionKey));
        }

        return dataList;
    }

    @Override
    protected final void handleMessage(Message message) {
        switch (message.what) {
        // listItems is the list the adapter was built with, so it is cleared and refilled in place
        // rather than replaced.
        case 100:
            listItems.clear();
            listItems.addAll(buildListItems());
            adapter.notifyDataSetChanged();
            break;
        case 1001:
            // 4 is View.INVISIBLE.
            overlayText.setVisibility(4);
            break;
        case 102:
            dataLoaded = true;
            listFrame.hideLoading();
            break;
        default:
            break;
        }

    }

    @Override
    protected final void initData() {
        setContentView(R.layout.local_file_manage_activity_layout);

        listFrame = new LoadingView(this, R.id.frame_listview_localfile);
        listFrame.showLoading();

        listView = (ListView) findViewById(R.id.lv_localfile);
        listView.setOnItemClickListener(new ItemClickListener(this));

        overlayText = (TextView) findViewById(R.id.tv_overlay);

        // Synchronized because scan threads append to it while the list is rebuilt from it.
        apkInfos = Collections.synchronizedList(new ArrayList<LocalFileInfo>());
        listItems = new ArrayList<FileListItem>();
        sectionHeaders = new ArrayList<SectionHeader>();

        adapter = new LocalFileAdapter(this, listItems);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(touchListener);

        popupView = getLayoutInflater().inflate(R.layout.op_window_three, null);
        opThirdLayout = (LinearLayout) popupView
                .findViewById(R.id.ll_op_third);
        opThirdLayout.setOnClickListener(this);

        // The popup starts hidden; showOperationWindow places it by gravity and offsets.
        popupWindow = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        Drawable normalDrawable = getResources().getDrawable(
                R.drawable.t_pic);
        // A background drawable together with outside touchability lets taps outside dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(normalDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Finds the outermost parent activity, which onClick uses as the context for file operations.
     * It then starts loading from the cache file, or a full scan when there is none. Without ready
     * storage or a data path, message 102 is sent at once so loading ends with an empty list.
     */
    @Override
    protected final void onSetup() {
        Activity root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        rootActivity = root;

        if (FileDeleter.isStorageReady()) {
            String dataPath = DataPathHelper.getDataPath();
            if (dataPath != null) {
                File cacheFile = new File(dataPath, "local_apkdir_cache");
                if (cacheFile.exists()) {
                    new CacheLoadThread(this, cacheFile).start();
                } else {
                    scanExternalStorage(true);
                }
            } else {
                handler.sendEmptyMessage(102);
            }
        } else {
            handler.sendEmptyMessage(102);
        }

        IntentFilter installChangeFilter = new IntentFilter();
        installChangeFilter.addAction("action_installed_app_change");
        // Unregistered in onDestroy.
        registerReceiver(installReceiver, installChangeFilter);
    }

    AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    private View.OnTouchListener touchListener = new TouchListener(this);

    private BroadcastReceiver installReceiver = new InstallChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initData must run first, because the threads started by onSetup post messages whose
        // handling uses the adapter and lists created there.
        initData();
        onSetup();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so running scan threads stop at their next check.
        running = false;
        super.onDestroy();
        unregisterReceiver(installReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
