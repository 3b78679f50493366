/*
 * Renders one app's action button, an icon with optional clip progress plus a short label, from
 * three inputs: the app's install state, the state of its local APK file and the status of its
 * download task. bindWithMode reads those three states and maps them to a numeric state, either
 * directly through setState or through applyStatus. It then attaches a click listener built from
 * the same snapshot and reports the resulting state to the optional OnProgressListener. Once the
 * layout is inflated, setState rebuilds image, label, colour and text size and ends by calling
 * setProgress(0), so real progress must be applied after it. handleDownloadClick turns a click
 * into DownloadManager calls using the button's installMode, context and skipCheck.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

public class OperationButton extends RelativeLayout {
	/**
	 * Foreground image whose drawable level, from 0 to maxLevel, shows download progress; several
	 * states hide it entirely.
	 */
	private ImageView progress;
	private ImageView progressBackground;
	private TextView operationText;
	int minWidth;
	int minHeight;
	int innerWidth;
	int innerHeight;
	private boolean showProgress = false;
	/**
	 * Last progress value applied, stored only while showProgress is true.
	 */
	private int progressValue = 100;

	/**
	 * Drawable levels span 0 to 10000, so 10000 draws the full image.
	 */
	private int maxLevel = 10000;
	private boolean hasUpdate = false;
	private boolean disabled = false;
	/**
	 * Passed to DownloadManager by handleDownloadClick; bind keeps the current value while
	 * bindWithMode replaces it.
	 */
	InstallPosition installMode = InstallPosition.IS_EXTERNAL;

	public OperationButton(Context context) {
		super(context);
		// init inflates through this field, so it has to be assigned before init runs.
		this.context = context;
		init();
	}

	public OperationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public OperationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private OnProgressListener stateListener;

	// Starts, pauses or restarts the download depending on its status
	static void handleDownloadClick(OperationButton button,
			DownloadStatus downloadStatus, BaseApkModel apkModel) {
		DownloadManager downloadManager = App.getHttpClient();
		// Error, normal, delete and pause all (re)start through handleActionChecked; complete
		// first deletes the existing task and then requests anew; start pauses; any other status,
		// such as STATUS_IDLE, does nothing.
		switch (downloadStatus) {
		case STATUS_ERROR:
		case STATUS_NORMAL:
		case STATUS_DELETE:
			downloadManager.handleActionChecked(apkModel, button.installMode,
					button.context, button.skipCheck);
			break;
		case STATUS_PAUSE:
			downloadManager.handleActionChecked(apkModel, button.installMode,
					button.context, button.skipCheck);
			break;
		case STATUS_COMPLETE:
			downloadManager.delete(downloadManager.findOrCreateTask(apkModel));
			downloadManager.handleActionChecked(apkModel, button.installMode,
					button.context, button.skipCheck);
			break;
		case STATUS_START:
			downloadManager.pause(apkModel);
			break;
		default:
			break;
		}
	}

	private void applyStatus(InstallState installState,
			DownloadStatus downloadStatus, DownloadTask downloadTask) {
		// For normal, delete and complete, only INSTALL_OLD gets 4107 (update image); every other
		// install state, INSTALL_LAGE included, gets 4097.
		switch (downloadStatus) {
		case STATUS_DELETE:
		case STATUS_NORMAL:
			switch (installState) {
			case INSTALL_OLD:
				setState(4107);
				break;
			default:
				setState(4097);
				break;
			}
			break;
		case STATUS_START:
			setState(4099);
			// Must follow setState, because setState finishes by resetting progress to 0.
			setProgress(downloadTask.getProgress());
			break;
		case STATUS_PAUSE:
			setState(4100);
			setProgress(downloadTask.getProgress());
			break;
		case STATUS_IDLE:
			setState(4101);
			break;
		case STATUS_COMPLETE:
			switch (installState) {
			case INSTALL_OLD:
				setState(4107);
				break;
			default:
				setState(4097);
				break;
			}
			break;
		case STATUS_ERROR:
			setState(4102);
			break;
		default:
			break;
		}
	}

	private void setProgress(int value) {
		if (showProgress) {
			progressValue = value;
			// Example: value 45 gives 0.45 * 10000 = 4500, so the clip drawable shows 45% of its
			// image.
			double pLevel = value * 1.0 / 100.0 * maxLevel;
			progress.getDrawable().setLevel((int) pLevel);
			progressBackground.setVisibility(View.VISIBLE);
		} else {
			// Without progress the drawable is set to full level, so the whole icon shows and the
			// bar background is hidden.
			progress.getDrawable().setLevel(maxLevel);
			progressBackground.setVisibility(View.GONE);
		}
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_operation_button, this);
		progress = (ImageView) this.findViewById(R.id.progress);
		progressBackground = (ImageView) this
				.findViewById(R.id.progress_background);
		operationText = (TextView) this.findViewById(R.id.operation_text);
		// Minimum size is a 50 dp square; the inner size is 40 dp.
		minWidth = CommonUtils.dip2px(context, 1.0f * baseSize);
		minHeight = CommonUtils.dip2px(context, 1.0f * baseSize);
		innerWidth = CommonUtils.dip2px(context, baseSize * 0.8f);
		innerHeight = CommonUtils.dip2px(context, baseSize * 0.8f);
		this.setMinimumWidth(minWidth);
		this.setMinimumHeight(minHeight);
		this.setGravity(Gravity.CENTER);
		// state already holds 4097 here, because field initializers run before the constructor
		// body calls init.
		setState(state);
	}

	public final void setHasUpdate() {
		hasUpdate = true;
	}

	int state = 4097;
	int pendingState = 90;
	int fallbackState = -2;
	private final int baseSize = 50;

	public final void setState(final int newState) {
		// Calls made before init has inflated the layout are ignored.
		if (progress != null) {
			state = newState;
			progress.setVisibility(View.VISIBLE);
			showProgress = false;
			String text = "";
			// Grey is the default label colour; only 4101 switches to green.
			int color = Color.argb(255, 160, 160, 160);
			CommonUtils.scaleDimension(18);
			float textSize;
			switch (newState) {
			case 4098:
				progress.setImageResource(R.drawable.btn_install);
				text = "安装";
				break;
			case 4107:
				progress.setImageResource(R.drawable.operation_update_selector);
				text = "更新";
				break;
			case 4106:
				progress.setImageResource(R.drawable.operation_update_selector);
				text = "更新";
				break;
			case 4097:
				progress.setImageResource(R.drawable.btn_download_done);
				text = "下载";
				break;
			case 4104:
				progress.setVisibility(View.GONE);
				text = "打开";
				break;
			case 4103:
				progress.setVisibility(View.GONE);
				text = "已安装";
				break;
			case 4109:
				progress.setVisibility(View.GONE);
				text = "安装中";
				break;
			case 4101:
				progress.setVisibility(View.GONE);
				progressBackground.setVisibility(View.GONE);
				color = Color.argb(255, 60, 190, 20);
				text = "等待";
				break;
			case 4099:
				showProgress = true;
				progressBackground.setVisibility(View.VISIBLE);
				progress.setImageResource(R.drawable.clip_operation_button_pause);
				progressBackground
						.setImageResource(R.drawable.operation_pause_selector);
				text = "暂停";
				break;
			case 4100:
				showProgress = true;
				progressBackground.setVisibility(View.VISIBLE);
				progress.setImageResource(R.drawable.clip_operation_button_download);
				progressBackground
						.setImageResource(R.drawable.btn_download_undone);
				text = "继续";
				break;
			case 4102:
				progress.setImageResource(R.drawable.operation_retry_selector);
				text = "重试";
				break;
			case 4105:
				progress.setImageResource(R.drawable.operation_update_selector);
				text = "零流量";
				break;
			case 4108:
				progress.setImageResource(R.drawable.selector_btn_del);
				text = "删除";
				break;
			default:
				break;
			}

			// Longer labels get a smaller text size
			if (text.length() > 3) {
				// Integer division: a 4-character label gives 50 / 5 = 10 and a 6-character label
				// gives 50 / 7 = 7.
				textSize = 50 / (text.length() + 1);
			} else {
				textSize = 14.285714f;
			}

			operationText.setText(text);
			operationText.setTextColor(color);
			operationText.setTextSize(textSize);
			// Only 4099 and 4100 set showProgress, so they start with an empty bar and a visible
			// background; every other state shows the full icon.
			setProgress(0);
		}
	}

	Context context;

	public final void bind(BaseApkModel apkModel, Context context) {
		// Reuses the current installMode.
		bindWithMode(apkModel, context, installMode);
	}

	public final void bindWithMode(BaseApkModel apkModel, Context context,
			final InstallPosition mode) {
		installMode = mode;
		final String packageName = apkModel.getApkPackageName();
		final int versionCode = apkModel.getApkVersionCode();
		final String apkURL = ApkUtils.getApkFilePath(apkModel);
		InstallState installedStatus = ApkUtils.getInstallStatus(
				packageName, versionCode, context);
		FileExistState wifiAPKStatus = ApkUtils.checkApkFileStatus(
				apkURL, versionCode, context);

		final DownloadTask downloadTask = App.getHttpClient()
				.findOrCreateTask(apkModel);
		final DownloadStatus downloadStatus = downloadTask.getStatus();

		// A latest local file yields the install (4098) or installing (4109) state, and a latest
		// installed version yields 4104; old or missing files fall through to the download status
		// via applyStatus.
		switch (installedStatus) {
		case UNINSTALL:
			switch (wifiAPKStatus) {
			case EXISTFILE_LATEST:
				if (apkModel.isInstalling()) {
					setState(4109);
				} else {
					setState(4098);
				}
				break;
			case EXISTFILE_OLD:
				applyStatus(installedStatus, downloadStatus, downloadTask);
				break;
			case NOT_EXISTFILE:
				applyStatus(installedStatus, downloadStatus, downloadTask);
				break;
			default:
				break;
			}
			break;
		case INSTALL_LAYEST:
			setState(4104);
			// The installing flag is cleared once the latest version is detected as installed.
			apkModel.setInstalling(false);
			break;
		case INSTALL_LAGE:
		case INSTALL_OLD:
			switch (wifiAPKStatus) {
			case EXISTFILE_LATEST:
				// hasUpdate only takes effect if setHasUpdate was called before this bind.
				if (hasUpdate) {
					setState(4105);
				} else {
					setState(4098);
				}
				break;
			case EXISTFILE_OLD:
				applyStatus(installedStatus, downloadStatus, downloadTask);
				break;
			case NOT_EXISTFILE:
				applyStatus(installedStatus, downloadStatus, downloadTask);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// The listener receives this bind's snapshot, so a later status change needs another bind
		// to be reflected in clicks.
		setOnClickListener(new OperationClickListener(this, installedStatus,
				context, packageName, wifiAPKStatus, downloadTask, apkURL,
				downloadStatus, apkModel));

		if (stateListener != null) {
			// If no case matched, the listener receives the state left from an earlier call.
			stateListener.onProgress(state);
		}
	}

	public final void setStateListener(OnProgressListener stateListener) {
		this.stateListener = stateListener;
	}

	OnActionListener clickListener;

	public final void setClickListener(OnActionListener listener) {
		clickListener = listener;
	}

	public final void disable() {
		disabled = true;
	}

	/**
	 * Forwarded to handleActionChecked on click; it can only be switched on, never back off.
	 */
	boolean skipCheck = false;

	public final void setSkipCheck() {
		skipCheck = true;
	}
}
