/*
 * Settings screen that shows stored preferences as on/off buttons and offers cache clearing and
 * reset. onCreate reads each flag from SettingsStore and sets the button's pressed drawable for on
 * and the plain one for off. It then routes every button to one shared SettingItemClickListener.
 * Messages go to a SettingMessageHandler. The static helpers take the activity explicitly, and
 * those that read activity.context depend on onCreate having set it.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.dialoag.LoadingDialog;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileUtils;
import com.mivaro.market.util.SettingsStore;

import java.io.File;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends FinalFragmentActivity implements
		TopBarCallBack {
	@ViewInject(id = R.id.setting_show_app_icon)
	private Button showAppIconButton;
	@ViewInject(id = R.id.setting_show_notice)
	private Button showNoticeButton;
	@ViewInject(id = R.id.setting_show_message)
	private Button showMessageButton;
	@ViewInject(id = R.id.setting_wlan_download)
	private Button wlanDownloadButton;
	@ViewInject(id = R.id.setting_auto_update)
	private Button autoUpdateButton;
	@ViewInject(id = R.id.setting_flow_num)
	Button flowNumButton;
	@ViewInject(id = R.id.setting_auto_install)
	private Button autoInstallButton;
	@ViewInject(id = R.id.setting_install_del)
	private Button installDelButton;
	@ViewInject(id = R.id.setting_clear)
	private Button clearButton;
	@ViewInject(id = R.id.large_file_text)
	TextView largeFileText;
	@ViewInject(id = R.id.setting_storage)
	private TextView storageText;

	/**
	 * Set to this in onCreate; resetAll and clearFrameworkCache read it through the activity.
	 */
	Context context;
	LoadingDialog loadingDialog;
	private final int msgStart = 100;
	private final int msgDone = 101;
	private final int msgFail = 102;
	private final int msgReset = 103;
	protected Handler handler = new SettingMessageHandler(this);
	View.OnClickListener clickListener = new SettingItemClickListener(this);

	/**
	 * 清空缓存
	 * */
	public static void clearCacheDirs() {
		// App.apkDirectory is used as the storage root, and null means there is nothing to clear.
		// The root's children are deleted but the root itself is kept. listFiles returns null for
		// a non-directory or an I/O error.
		String rootPath = App.apkDirectory;
		if (rootPath == null) {
			return;
		}
		File rootDir = new File(rootPath);
		if (rootDir.exists()) {
			File[] cacheDirs = rootDir.listFiles();
			if (cacheDirs != null) {
				for (File cacheDir : cacheDirs) {
					FileUtils.deleteRecursively(cacheDir);
				}
			}
		}
	}

	/**
	 * Deletes App.cachePath and App.tempPath including the directories themselves, whereas
	 * clearCacheDirs keeps its root.
	 */
	static void deleteCacheFiles() {
		String cachePath = App.cachePath;
		String tempPath = App.tempPath;
		FileUtils.deleteRecursively(new File(cachePath));
		FileUtils.deleteRecursively(new File(tempPath));
	}

	/**
	 * 自动安装
	 */
	final void updateAutoInstallSwitch() {
		// Each update*Switch method follows this pattern: the pressed drawable marks the option as
		// on, the plain one as off. The button does not follow the store by itself, so call the
		// method again after the stored value changes.
		boolean isAutoInstall = SettingsStore.isAutoInstall(this);
		if (isAutoInstall) {
			autoInstallButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			autoInstallButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 自动更新
	 */
	final void updateAutoUpdateSwitch() {
		// Auto-update state is read through isAutoUpdateWifiOnly.
		if (SettingsStore.isAutoUpdateWifiOnly(this)) {
			autoUpdateButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			autoUpdateButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * The work runs on a new CacheSizeThread given the activity, not on the calling thread.
	 */
	static void startCleanThread(SettingActivity activity) {
		new CacheSizeThread(activity).start();
	}

	/**
	 * 更新显示通知
	 */
	final void updateNoticeSwitch() {
		if (SettingsStore.isNoticeShown(this)) {
			showNoticeButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			showNoticeButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 桌面显示图标设置显示
	 */
	final void updateAppIconSwitch() {
		if (SettingsStore.isLocIconShown(this)) {
			showAppIconButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			showAppIconButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 安装后删除
	 */
	final void updateInstallDelSwitch() {
		if (SettingsStore.isAutoApkDelete(this)) {
			installDelButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			installDelButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 页面启动时 更新显示推送消息switch
	 */
	final void updateMessageSwitch() {
		boolean isMessageShown = SettingsStore.isMessageNotificationOn(this);
		if (isMessageShown) {
			showMessageButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			showMessageButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 仅限WiFi下载
	 */
	final void updateWlanSwitch() {
		boolean isWlanDownload = SettingsStore.isDownloadInWifiOnly(this);
		if (isWlanDownload) {
			wlanDownloadButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button_pressed);
		} else {
			wlanDownloadButton
					.setBackgroundResource(R.drawable.hd_xiazaikaiguan_button);
		}
	}

	/**
	 * 恢复默认：清空数据、偏好文件和缓存
	 */
	static void resetAll(SettingActivity activity) {
		// Order: clear downloads, delete the app's shared_prefs directory (path built from its
		// package name), clear the image memory and disk caches, then clear App's cache. Deleting
		// that directory removes the stored preference files on disk.
		App.getInstance().getDownloadManager().clearAll();
		FileUtils.deleteRecursively(new File("/data/data/"
				+ activity.context.getPackageName() + "/shared_prefs"));
		ImageLoader.getInstance(activity.context).clearMemory();
		ImageLoader.getInstance(activity.context).clearDisk();
		App.getInstance().clearCache();
	}

	static void clearFrameworkCache(SettingActivity activity) {
		// Clears only the image memory and disk caches, which are a subset of what resetAll
		// clears.
		ImageLoader.getInstance(activity.context).clearMemory();
		ImageLoader.getInstance(activity.context).clearDisk();
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(getString(R.string.menu_set_str));
	}

	@Override
	public final void onTitleClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings);

		context = this;

		updateMessageSwitch();
		updateAutoInstallSwitch();
		updateNoticeSwitch();
		updateAppIconSwitch();
		updateAutoUpdateSwitch();
		updateWlanSwitch();
		// A positive limit shows its formatted size on the button and blanks the label. Zero or a
		// negative value shows "不提醒" and blanks the button.
		long downloadFlow = SettingsStore.getDownloadFlow(context);
		if (downloadFlow > 0) {
			flowNumButton.setText(AppUtils.formatSizeTruncated(downloadFlow));
			largeFileText.setText("");
		} else {
			largeFileText.setText("不提醒");
			flowNumButton.setText("");
		}
		updateInstallDelSwitch();

		// Shows App.apkDirectory, the same root that clearCacheDirs empties.
		storageText.setText(App.apkDirectory);

		// All nine buttons share clickListener, which must tell them apart itself.
		showAppIconButton.setOnClickListener(clickListener);
		showNoticeButton.setOnClickListener(clickListener);
		showMessageButton.setOnClickListener(clickListener);
		wlanDownloadButton.setOnClickListener(clickListener);
		autoUpdateButton.setOnClickListener(clickListener);
		flowNumButton.setOnClickListener(clickListener);
		autoInstallButton.setOnClickListener(clickListener);
		installDelButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
	}

}
