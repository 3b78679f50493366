/*
 * Screen for moving apps between phone memory and the SD card: it shows internal and external
 * storage usage as percentages with progress bars and an expandable list of two groups, apps to
 * move to the SD card and apps to move to the phone. onCreate measures storage and builds the
 * groups; onResume shows a loading animation and either starts a scan thread or, when external
 * storage is not removable, shows the empty groups at once. Selection is kept as a set of package
 * names plus static per-group checked counts, and the move button opens system app-details
 * settings for the selected packages.
 */
package com.mivaro.market.ui.activity.management;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkMovingEntity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.AppMovingAdapter;
import com.mivaro.market.ui.widget.EpListView;
import com.mivaro.market.util.AppUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 应用搬家
 */
@SuppressLint("HandlerLeak")
public class AppMovingActivity extends FinalFragmentActivity  implements View.OnClickListener, TopBarCallBack
{
    /**
     * Internal storage figures are in bytes, computed in onCreate from StatFs on the data
     * directory.
     */
    private double internalFreeBytes;
    private double internalTotalBytes;
    /**
     * Static, so they are shared by every instance; onCreate writes them only when writable
     * mounted external storage is found.
     */
    private static long externalTotalBytes = 0L;
    private static long externalAvailableBytes = 0L;

    @ViewInject(id = R.id.customer_progress)
    private View progressView;
    @ViewInject(id = R.id.iv_loading_anim)
    protected ImageView loadingImage;

    @ViewInject(id = R.id.progressBar1)
    private ProgressBar internalProgress;
    @ViewInject(id = R.id.progressBar2)
    private ProgressBar externalProgress;
    
    @ViewInject(id = R.id.text_haveuse)
    private TextView internalPercentText;
    @ViewInject(id = R.id.text_unuse)
    private TextView internalFreeText;
    
    @ViewInject(id = R.id.text_sd_poin)
    private TextView externalPercentText;
    @ViewInject(id = R.id.text_sd_unuse)
    private TextView externalFreeText;
    
    @ViewInject(id = R.id.rl_external_storage)
    private RelativeLayout externalLayout;
    @ViewInject(id = R.id.rl_internal_storage)
    private RelativeLayout internalLayout;
    @ViewInject(id = R.id.home_expandableListView)
    private EpListView listView;
    @ViewInject(id = R.id.ll_operation)
    private LinearLayout operationLayout;
    @ViewInject(id = R.id.btn_move)
    private Button moveButton;
    
    /**
     * Keyed by group position (0 for move-to-SD, 1 for move-to-phone); SparseIntArray.get returns
     * 0 for a missing key, so an untouched group reads as size 0 with 0 checked.
     */
    static SparseIntArray groupSizes = new SparseIntArray();
    static SparseIntArray checkedCounts = new SparseIntArray();

    private String freeSizeText;
    private int externalUsedPercent = 0;
    private AnimationDrawable loadingAnim;

    List<ApkMovingEntity> toSdApps;
    List<ApkMovingEntity> allApps;
    /**
     * groups holds toSdApps at index 0 and toPhoneApps at index 1, the same list objects, so
     * filling or clearing them changes what the adapter shows.
     */
    List<ApkMovingEntity> toPhoneApps;
    ApkMovingEntity selectedEntity;
    List<List<ApkMovingEntity>> groups;
    AppMovingAdapter adapter;
    String[] groupTitles = new String[2];
    /**
     * Package names the user has checked; an empty set hides the operation bar.
     */
    Set<String> selectedPackages;
    int sdkVersion;
    String installLocationPref = "";

    Handler handler = new ApkMovingHandler(this);

    /**
     * Formats a byte count as a human-readable size string for the activity's locale, e.g. 1536
     * becomes about 1.5 KB.
     */
    static String formatSize(AppMovingActivity activity, long size) {
        return Formatter.formatFileSize(activity, size);
    }

    // 根据各应用AndroidManifest.xml中的installLocation筛选应用
    static void collectInternalOnlyApps(AppMovingActivity activity) {
        activity.toSdApps.clear();
        for (int i = 0; i < activity.allApps.size(); i++) {
            ApkMovingEntity entity = activity.allApps.get(i);
            XmlResourceParser parser = null;
            try {
                parser = activity.createPackageContext(entity.getPackgName(), 0).getAssets()
                        .openXmlResourceParser("AndroidManifest.xml");
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.nextToken()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // 只解析manifest标签
                        if (!parser.getName().matches("manifest")) {
                            // The first start tag in a manifest is the manifest element, so this
                            // break ends the tag walk at the next start tag, leaving only the
                            // manifest element's attributes read.
                            break;
                        }
                        for (int j = 0; j < parser.getAttributeCount(); j++) {
                            if (parser.getAttributeName(j).matches("installLocation")) {
                                switch (Integer.parseInt(parser.getAttributeValue(j))) {
                                    case 0:
                                        entity.setIsInternalOnly(true);
                                        break;
                                    case 1:
                                        entity.setIsInternalOnly(false);
                                        break;
                                    case 2:
                                        entity.setIsInternalOnly(true);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            // This runs for each attribute scanned before installLocation is
                            // found, so an installLocationPref containing "auto" or "internal"
                            // clears the internal-only mark unless a later installLocation
                            // attribute sets it again.
                            if (activity.installLocationPref.contains("auto") || activity.installLocationPref.contains("internal")) {
                                entity.setIsInternalOnly(false);
                            }
                        }
                    }
                }
                if (entity.getIsInternalOnly()) {
                    activity.toSdApps.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
        }
    }

    /**
     * A group counts as fully selected only when its recorded size is non-zero and equals its
     * checked count; an unknown or empty group is never fully selected.
     */
    public static boolean isGroupFullySelected(int position) {
        if (0 == groupSizes.get(position)) {
            return false;
        } else if (groupSizes.get(position) == checkedCounts.get(position)) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan by package name; true on the first match.
     */
    static boolean containsPackage(List<ApkMovingEntity> list, String packgName) {
        for (ApkMovingEntity entity : list) {
            if (entity.getPackgName().equals(packgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entity with the given package name, or null when none matches.
     */
    static ApkMovingEntity findByPackage(List<ApkMovingEntity> list, String packgName) {
        Iterator<ApkMovingEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            ApkMovingEntity entity = iterator.next();
            if (entity.getPackgName().equals(packgName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Runs a command through Runtime.exec and returns its standard output with lines joined by
     * newlines and the trailing newline removed, e.g. output lines a and b give "a\nb". No output
     * gives an empty string, and on an IOException whatever was read so far is returned; the
     * process is destroyed and the reader closed either way.
     */
    public static String runShell(String command) {
        String result = "";
        Process process = null;
        BufferedReader bufferReader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            bufferReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferReader.readLine()) != null) {
                result += line + "\n";
            }
            if (!result.equals(""))
                result = result.substring(0, result.lastIndexOf("\n"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Returns true when the app already has the external-storage flag. Otherwise, for an app that
     * is neither forward-locked nor a system app, it reads installLocation by reflection and
     * returns true for unspecified, prefer-external or auto. Forward-locked and system apps
     * without the flag return false.
     */
    static boolean isInstalledOnExternal(ApplicationInfo appInfo) {
        boolean onExternal = false;
        if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            onExternal = true;
        } else if ((appInfo.flags & 0x20000000) == 0 // FLAG_FORWARD_LOCK
                && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            // Starting from internal-only means any reflection failure below leaves the result
            // false.
            int installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
            try {
                Field field = appInfo.getClass().getField("installLocation");
                installLocation = field.getInt(appInfo);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // -1 表示未指定安装位置
            if (installLocation == -1 ||
                    installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL ||
                    installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                onExternal = true;
            }
        }

        return onExternal;
    }

    /**
     * Swaps the loading view for the storage panels and list. loadingAnim is assigned in onResume,
     * so this must run after it.
     */
    final void showLoadedState() {
        internalLayout.setVisibility(View.VISIBLE);
        externalLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingAnim.stop();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the first entity with the given package name; later duplicates stay in the
     * list.
     */
    static void removeByPackage(List<ApkMovingEntity> list, String packgName) {
        Iterator<ApkMovingEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPackgName().equals(packgName)) {
                iterator.remove();
                break;
            }
        }
    }

    // 操作条的显示与隐藏 ：
    private void updateOperationBar() {
        if (selectedPackages.size() == 0)
            operationLayout.setVisibility(View.GONE);
        else
            operationLayout.setVisibility(View.VISIBLE);
    }

    /*
     *  组项全选或全不选 ：
     */
    public final void selectGroup(int pos, boolean isGroupSelected) {
        // When the group is already selected every entity is unchecked and the group's checked
        // count decremented once per entity; otherwise every entity is checked and the count
        // incremented, capped by updateGroupCount once it equals the group size.
        int count = groups.get(pos).size();
        ApkMovingEntity entity;
        if (isGroupSelected) {
            for (int i = 0; i < count; i++) {
                entity = groups.get(pos).get(i);
                selectedPackages.remove(entity.getPackgName());
                entity.setIsSelect(false);
                updateGroupCount(pos, true);
            }
        } else {
            for (int i = 0; i < count; i++) {
                entity = groups.get(pos).get(i);
                selectedPackages.add(entity.getPackgName());
                entity.setIsSelect(true);
                updateGroupCount(pos, false);
            }
        }
        updateOperationBar();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        topBar.setSearchButtonVisibility(View.GONE);
        topBar.setDownloadVisibility(View.GONE);
        topBar.setTitle(getResources().getString(R.string.manage_title_move));
    }

    // 添加或移除选择项 ：
    public final void toggleSelection(String packgName) {
        if (selectedPackages.contains(packgName)) {
            selectedPackages.remove(packgName);
        } else {
            selectedPackages.add(packgName);
        }
        updateOperationBar();
    }

    // 更新group checked总数目，并更新界面
    public final void updateGroupCount(int groupposition, boolean plus) {
        int gcount = 0;
        if (plus) {
            gcount = checkedCounts.get(groupposition) - 1;
            checkedCounts.put(groupposition, gcount);
        } else {
            if (isGroupFullySelected(groupposition))
                return;
            gcount = checkedCounts.get(groupposition) + 1;
            checkedCounts.put(groupposition, gcount);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onTitleClick() {
        listView.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_move:
                // The selected set is not cleared here, so the same packages stay selected when
                // the user returns.
                AppUtils.openAppDetailsSettings(AppMovingActivity.this, selectedPackages);
                operationLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appmoving_activity_layout);
        selectedPackages = new HashSet<String>();
        {
        	// Free bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096
        	// bytes is about 4 GB.
        	String path = Environment.getDataDirectory().getPath();
        	StatFs statFs = new StatFs(path);
            long availableBlocks = statFs.getAvailableBlocks();
            long blockSize = statFs.getBlockSize();
            internalFreeBytes = availableBlocks * blockSize;
            freeSizeText = Formatter.formatFileSize(this, (long)internalFreeBytes);
        }
        {
        	String path = Environment.getDataDirectory().getPath();
        	StatFs statFs = new StatFs(path);
        	long blockCount = statFs.getBlockCount();
        	long blockSize = statFs.getBlockSize();
        	internalTotalBytes = blockCount * blockSize;
        	Formatter.formatFileSize(this, (long)internalTotalBytes);
        }

        // External figures are computed only when storage is mounted and writable; otherwise the
        // static byte totals keep their previous values and externalUsedPercent stays 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	String path = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())&& Environment.getExternalStorageDirectory().canWrite()) {
            	path = Environment.getExternalStorageDirectory().getPath();
            }
            if (path != null) {
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                long availableBlocks = statFs.getAvailableBlocks();
                externalTotalBytes = blockCount * blockSize;
                externalAvailableBytes = availableBlocks * blockSize;
                // Both totals are shifted right by 20 to whole megabytes before subtracting, e.g.
                // 8192 MB total and 2048 MB available give 6144 MB used and 75 percent.
                int used = (int)((externalTotalBytes>>20) - (externalAvailableBytes>>20));
                externalUsedPercent = (int)Math.round(((double)used/(double)(externalTotalBytes>>20)) * 100.00);
            }
        }
        toSdApps = new ArrayList<ApkMovingEntity>();
        allApps = new ArrayList<ApkMovingEntity>();
        toPhoneApps = new ArrayList<ApkMovingEntity>();
        sdkVersion = Build.VERSION.SDK_INT;
        String[] titles = {getResources().getString(R.string.manage_group_move2sd),
                getResources().getString(R.string.manage_group_move2phone)};
        this.groups = new ArrayList<List<ApkMovingEntity>>();// list中存放的新列表始终表示应用组
        this.groups.add(this.toSdApps);
        this.groups.add(this.toPhoneApps);
        listView.setStickyHeader(getLayoutInflater().inflate(R.layout.group, listView, false));// 设置置顶Group对应的布局
        adapter = new AppMovingAdapter(this, listView, titles, this.groups);
        listView.setAdapter(adapter);
        // The move-to-SD group starts expanded.
        listView.expandGroup(0);
        // Used percent is (total minus free) over total, rounded, e.g. 16 GB total with 4 GB free
        // shows 75%.
        int internalUsedPercent = (int)Math.round(((double)(internalTotalBytes - internalFreeBytes) / (double)internalTotalBytes) * 100.00);
        internalPercentText.setText(String.valueOf(internalUsedPercent) + "%");
        internalFreeText.setText(freeSizeText);
        externalFreeText.setText(Formatter.formatFileSize(AppMovingActivity.this, externalAvailableBytes));
        externalPercentText.setText(String.valueOf(externalUsedPercent)  + "%");
        internalProgress.setMax(100);
        externalProgress.setMax(100);
        internalProgress.setProgress(internalUsedPercent);
        externalProgress.setProgress(externalUsedPercent);
        moveButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The loading animation's cast needs loadingImage's background to be an
            // AnimationDrawable; a failure is only logged and leaves loadingAnim as it was.
            listView.setVisibility(View.GONE);
            internalLayout.setVisibility(View.GONE);
            externalLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            loadingAnim = (AnimationDrawable) loadingImage.getBackground();
            loadingAnim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isExternalLock = false;
        // Above SDK 8 the scan runs only when external storage is removable; on older versions it
        // runs when external storage is mounted.
        if (Build.VERSION.SDK_INT > 8) {
            isExternalLock = Environment.isExternalStorageRemovable();
        } else {
            isExternalLock = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        if (!isExternalLock) {
            // Without usable external storage both groups are emptied and the loaded state shown
            // straight away, with no scan.
            toSdApps.clear();
            toPhoneApps.clear();
            showLoadedState();
        } else {
            AppScanThread appScanThread = new AppScanThread(this, (byte) 0);
            appScanThread.start();
        }
    }
}
