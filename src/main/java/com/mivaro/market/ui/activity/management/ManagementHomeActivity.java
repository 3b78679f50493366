/*
 * Home fragment for device management. Its tiles open the update, uninstall, move, APK, share, PC
 * connection and wallpaper screens, or another app, and a gauge shows available memory against
 * total memory. The one-key button runs ProcessKiller on a new thread, which signals MemoryHandler
 * before and after killing background processes so the gauge is redrawn on the handler's thread.
 * OptimizationStateListener recolors the panel when the gauge's level changes. A badge shows how
 * many updates the database holds with ignore = 0; it is refreshed on resume and on each update
 * broadcast.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.activity.wallpaper.WallpaperManagerActivity;
import com.mivaro.market.ui.widget.PercentSurfaceView;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ManagementHomeActivity extends BaseFragment implements View.OnClickListener {
    /**
     * clearLayout, percentView, oneKeyButton and tipText are package-private because MemoryHandler
     * and OptimizationStateListener read them directly.
     */
    @ViewInject(id = R.id.clearlayout)
    LinearLayout clearLayout;
    @ViewInject(id = R.id.iv_more_optimization)
    private ImageView moreOptimizationIcon;
    @ViewInject(id = R.id.divider1)
    private View divider1;
    @ViewInject(id = R.id.divider2)
    private View divider2;
    private final String tag = getClass().getSimpleName();
    @ViewInject(id = R.id.divider3)
    private View divider3;
    /**
     * Host activity captured in onCreate. It is used for memory queries and for registering the
     * receiver.
     */
    Activity activity;
    @ViewInject(id = R.id.rl_wallpaper_management)
    private RelativeLayout wallpaperLayout;
    @ViewInject(id = R.id.percentView)
    PercentSurfaceView percentView;
    /**
     * Registered only between onResume and onPause.
     */
    private BroadcastReceiver updateReceiver = new UpdateCountReceiver(this);
    /**
     * Download manager database from App, queried for updates that are not ignored.
     */
    private ModelDatabase db;
    @ViewInject(id = R.id.rl_more_optimization)
    private RelativeLayout moreOptimizationLayout;
    @ViewInject(id = R.id.rl_app_update)
    private RelativeLayout updateLayout;
    @ViewInject(id = R.id.rl_app_uninstall)
    private RelativeLayout uninstallLayout;
    @ViewInject(id = R.id.rl_app_movement)
    private RelativeLayout movementLayout;
    @ViewInject(id = R.id.rl_apk_management)
    private RelativeLayout apkManagementLayout;
    @ViewInject(id = R.id.rl_free_share)
    private RelativeLayout freeShareLayout;
    @ViewInject(id = R.id.rl_pc_connect)
    private RelativeLayout pcConnectLayout;
    @ViewInject(id = R.id.divider4)
    private View divider4;
    /**
     * Created together with the fragment, so messages sent from the worker thread are handled on
     * the looper of the thread that built it.
     */
    private Handler memoryHandler = new MemoryHandler(this);
    @ViewInject(id = R.id.iv_one_key)
    Button oneKeyButton;
    @ViewInject(id = R.id.tip)
    TextView tipText;
    @ViewInject(id = R.id.item_update_count)
    private TextView updateCountText;
    @ViewInject(id = R.id.iv_app_update)
    private ImageView updateIcon;
    @ViewInject(id = R.id.iv_app_uninstall)
    private ImageView uninstallIcon;
    @ViewInject(id = R.id.iv_app_movement)
    private ImageView movementIcon;
    @ViewInject(id = R.id.iv_apk_management)
    private ImageView apkManagementIcon;
    @ViewInject(id = R.id.iv_free_share)
    private ImageView freeShareIcon;
    @ViewInject(id = R.id.iv_pc_connect)
    private ImageView pcConnectIcon;
    @ViewInject(id = R.id.iv_wallpaper_management)
    private ImageView wallpaperIcon;

    /**
     * Free memory in bytes, read from ActivityManager.MemoryInfo.availMem. It is paired with
     * getTotalMemory to feed the gauge.
     */
    static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Total memory in bytes, or 0 when /proc/meminfo cannot be read.
     */
    static long getTotalMemory() {
        long total = 0;
        try {
            // The first line of /proc/meminfo holds the total memory in kB
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Example: "MemTotal:  2048000 kB" splits on whitespace into "MemTotal:", "2048000"
            // and "kB"; index 1 times 1024 gives 2097152000 bytes.
            total = Long.valueOf(bufferedReader.readLine().split("\\s+")[1]).longValue() * 1024L;
            bufferedReader.close();
        } catch (IOException e) {
        }
        return total;
    }

    /**
     * Dispatches on view id. Each tile except more-optimization starts an activity directly, and
     * ids not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        FragmentActivity hostActivity = getActivity();
        switch (view.getId()) {
            case R.id.rl_app_update:
                hostActivity.startActivity(new Intent(hostActivity, AppUpdateActivity.class));
                return;
            case R.id.rl_app_uninstall:
                hostActivity.startActivity(new Intent(hostActivity, AppUninstallActivity.class));
                return;
            case R.id.rl_wallpaper_management:
                hostActivity.startActivity(new Intent(hostActivity, WallpaperManagerActivity.class));
                return;
            case R.id.rl_app_movement:
                hostActivity.startActivity(new Intent(hostActivity, AppMovingActivity.class));
                return;
            case R.id.rl_apk_management:
                hostActivity.startActivity(new Intent(hostActivity, ApkManagementActivity.class));
                return;
            case R.id.rl_free_share:
                hostActivity.startActivity(new Intent(hostActivity, FreeShareConfigureActivity.class));
                return;
            case R.id.rl_more_optimization:
                // The package name and display name both come from string resources. If the
                // package is installed it is launched; otherwise its detail page opens through
                // DetailIntentBuilder.
                String string = getString(R.string.manage_info_share26);
                if (ApkUtils.isPackageInstalled(string, hostActivity)) {
                    AppUtils.launchApp(hostActivity, string);
                    return;
                } else {
                    new DetailIntentBuilder(hostActivity).setApkName(getString(R.string.manage_info_share25)).setPackageName(string).build().start();
                    return;
                }
            case R.id.rl_pc_connect:
                hostActivity.startActivity(new Intent(hostActivity, ConnectPCActivity.class));
                return;
            case R.id.iv_one_key:
                // Process killing runs off the UI thread, and its results come back through
                // memoryHandler as messages 101 and 102.
                new Thread(new ProcessKiller(this, hostActivity, memoryHandler)).start();
                break;
        }
    }

    /**
     * Routes clicks from every tile and the one-key button to this fragment, then sets up the
     * gauge and scales the layout.
     */
    @Override
    protected final void initViews() {
        this.updateLayout.setOnClickListener(this);
        this.uninstallLayout.setOnClickListener(this);
        this.movementLayout.setOnClickListener(this);
        this.apkManagementLayout.setOnClickListener(this);
        this.freeShareLayout.setOnClickListener(this);
        this.pcConnectLayout.setOnClickListener(this);
        this.wallpaperLayout.setOnClickListener(this);
        this.moreOptimizationLayout.setOnClickListener(this);
        this.oneKeyButton.setOnClickListener(this);
        // The gauge is animated from the current available and total memory; the listener set next
        // recolors the panel by level.
        this.percentView.animateProgress(getAvailableMemory(this.activity), getTotalMemory());
        this.percentView.setProgressListener(new OptimizationStateListener(this));
        // Every tile icon gets the same size scaled from a base of 90; scaleSize is called with 0
        // for widths and 1 for heights.
        ViewGroup.LayoutParams layoutParams = this.updateIcon.getLayoutParams();
        layoutParams.width = CommonUtils.scaleSize(90, 0);
        layoutParams.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams2 = this.uninstallIcon.getLayoutParams();
        layoutParams2.width = CommonUtils.scaleSize(90, 0);
        layoutParams2.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams3 = this.movementIcon.getLayoutParams();
        layoutParams3.width = CommonUtils.scaleSize(90, 0);
        layoutParams3.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams4 = this.apkManagementIcon.getLayoutParams();
        layoutParams4.width = CommonUtils.scaleSize(90, 0);
        layoutParams4.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams5 = this.freeShareIcon.getLayoutParams();
        layoutParams5.width = CommonUtils.scaleSize(90, 0);
        layoutParams5.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams6 = this.pcConnectIcon.getLayoutParams();
        layoutParams6.width = CommonUtils.scaleSize(90, 0);
        layoutParams6.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams7 = this.wallpaperIcon.getLayoutParams();
        layoutParams7.width = CommonUtils.scaleSize(90, 0);
        layoutParams7.height = CommonUtils.scaleSize(90, 1);
        ViewGroup.LayoutParams layoutParams8 = this.moreOptimizationIcon.getLayoutParams();
        layoutParams8.width = CommonUtils.scaleSize(90, 0);
        layoutParams8.height = CommonUtils.scaleSize(90, 1);
        // Dividers and the clear panel are scaled on height only; the gauge margins and the text
        // sizes are scaled as well.
        this.divider1.getLayoutParams().height = CommonUtils.scaleSize(120, 1);
        this.divider2.getLayoutParams().height = CommonUtils.scaleSize(120, 1);
        this.divider3.getLayoutParams().height = CommonUtils.scaleSize(120, 1);
        this.divider4.getLayoutParams().height = CommonUtils.scaleSize(120, 1);
        this.clearLayout.getLayoutParams().height = CommonUtils.scaleSize(400, 1);
        CommonUtils.setMargins(30, 10, 0, 10, this.percentView);
        this.oneKeyButton.setTextSize(CommonUtils.scaleDimension(40));
        this.tipText.setTextSize(CommonUtils.scaleDimension(30));
    }

    final void refreshUpdateCount() {
        // Counts ApkUpdateModel rows whose ignore column is 0. Example: 3 rows show the badge "3",
        // while 0 rows hide it with GONE so it takes no space.
        int count = this.db.findAllByWhere(ApkUpdateModel.class, "ignore = 0").size();
        if (count > 0) {
            this.updateCountText.setVisibility(View.VISIBLE);
            this.updateCountText.setText(count + "");
            return;
        }
        this.updateCountText.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id, host activity and database are all assigned before the base onCreate
        // runs.
        this.layoutId = R.layout.layout_management_home;
        this.activity = getActivity();
        this.db = App.getInstance().getDownloadManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on the matching registration in onResume.
        this.activity.unregisterReceiver(this.updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up changes made while the fragment was paused, when the receiver
        // was not registered.
        refreshUpdateCount();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_new_app_update");
        // Listens only for action_new_app_update; UpdateCountReceiver calls refreshUpdateCount on
        // each one.
        this.activity.registerReceiver(this.updateReceiver, intentFilter);
    }
}
