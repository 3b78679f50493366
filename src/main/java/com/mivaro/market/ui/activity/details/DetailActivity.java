/*
 * Shows one app's detail page: a comment list with a top-info header, a share, download and
 * favorite bar, and info, guess-like and comment fragments. onCreate reads the target from intent
 * extras or a market details link, registers download and install broadcasts and adds
 * DetailInfoFragment. showDetail, the DetailCallBack entry point, takes the loaded details and
 * applies the intent overrides. It then adds the other fragments, starts the comment load and
 * calls refreshDownloadButton, which sets the button from install, file and task state. isInside
 * switches the comment URL, the install mode and the visible buttons.
 */
package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkDetailsModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.CommentModel;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.core.model.ShareDataModel.ShareType;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.CommentAdapter;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;
import com.mivaro.market.util.LoginUtils;

import java.io.File;
import java.lang.reflect.Type;

public class DetailActivity extends FinalFragmentActivity implements View.OnClickListener, TopBarCallBack,
		DetailCallBack {
	// 详情界面相关的参数
	private boolean autoUpgrade;
	/**
	 * Local APK file used by the share button. refreshDownloadButton sets it to the installed
	 * app's sourceDir or to a finished download's destination; otherwise it stays empty.
	 */
	private String apkPath = "";
	/**
	 * patchPath and apkMd5 are read from intent extras only for auto-upgrade market details links,
	 * and showDetail copies them over the loaded details when non-empty.
	 */
	private String patchPath;
	// 静默安装包地址与md5值
	private String apkMd5;
	// 是否自动下载
	private boolean autoDownload;
	int retryCount = 0;

	@ViewInject(id = R.id.content)
	private FrameLayout contentLayout;
	LoadStateView loadingLayout;
	private TopBarFragment topBarFragment;
	// 是否为应用内应用应用
	Boolean isInside = false;
	/**
	 * Set in onCreate to IS_INSIDE or IS_EXTERNAL from isInside; every handleActionChecked call
	 * here passes it along with the model.
	 */
	InstallPosition installMode = InstallPosition.IS_EXTERNAL;
	// 评论列表
	@SuppressWarnings("serial")
	Type commentType = new CommentListTypeToken(this).getType();
	PageableListView<CommentModel> commentList;
	String commentsUrl = "";

	CommentAdapter commentAdapter;
	// 详情的数据
	ApkDetailsModel apkDetails;
	private String apkName;
	String apkId;
	/**
	 * Comes from the packageName extra, or from the link's id parameter for VIEW intents; it is
	 * used when a model has no package name.
	 */
	String packageName;

	// 底下三个button
	@ViewInject(id = R.id.btn_share)
	private Button shareButton;
	@ViewInject(id = R.id.btn_download)
	private Button downloadButton;
	@ViewInject(id = R.id.btn_favorite)
	Button favoriteButton;
	@ViewInject(id = R.id.bottom_layout)
	private RelativeLayout bottomLayout;

	/**
	 * 设置进度条
	 * 
	 * @param level
	 */
	private void setDownloadProgress(int level) {
		// Maps a 0 to 100 percentage onto the level range 0 to maxProgress, so level 37 gives 37 *
		// 1.0 / 100 * 10000 = 3700. The 1.0 keeps the division in floating point; int division
		// would give 0 for any level below 100.
		double progress = level * 1.0 / (100) * maxProgress;
		downloadButton.getBackground().setLevel((int) progress);
	}

	/**
	 * 10000 is the top of Android's Drawable level range, so this level shows the background fully
	 * filled.
	 */
	private int maxProgress = 10000;

	/**
	 * 刷新下载进度的状态
	 * 
	 * @param model
	 */
	void refreshDownloadButton(BaseApkModel model) {
		String packageName = model.getApkPackageName();
		int versionCode = model.getApkVersionCode();

		if (TextUtils.isEmpty(packageName)) {
			packageName = DetailActivity.this.packageName;
		}

		String destUrl = ApkUtils.getApkFilePath(model);
		InstallState installState = ApkUtils.getInstallStatus(packageName, versionCode, this);
		FileExistState fileExistState = ApkUtils.checkApkFileStatus(destUrl, versionCode, this);
		// The task's status and progress set the text only where the app is not current and no
		// current APK file exists.
		DownloadTask task = App.getHttpClient().findOrCreateTask(model);
		DownloadStatus apkStatus = task.getStatus();
		// Resets the background to full first; only the error, pause and start branches lower it
		// again to the task progress.
		downloadButton.getBackground().setLevel(maxProgress);
		// The installed-latest state shows Open. Uninstalled, older and INSTALL_LAGE states go on
		// to the file check, and any other install state leaves the text as it was.
		switch (installState) {
		case INSTALL_LAYEST:
			downloadButton.setText(R.string.app_open);
			// Reads apkDetails rather than model, so when the app is installed at its latest
			// version, showDetail must already have set apkDetails.
			PackageInfo info = CommonUtils.getPackageInfo(DetailActivity.this, apkDetails.getApkPackageName());
			if (info != null) {
				PackageManager pm = getPackageManager();
				try {
					ApplicationInfo ai = pm.getApplicationInfo(apkDetails.getApkPackageName(), 0);
					apkPath = ai.sourceDir;
				} catch (NameNotFoundException e1) {
					// If the package lookup fails, apkPath keeps its previous value.
					e1.printStackTrace();
				}
			}
			break;
		case UNINSTALL:
		case INSTALL_OLD:
		case INSTALL_LAGE:
			switch (fileExistState) {
			case EXISTFILE_LATEST:
				// 未安装的应用
				if (model.isInstalling()) {
					downloadButton.setText(R.string.app_installing);
				} else {
					downloadButton.setText(R.string.app_install);
				}
				// A current APK already on disk becomes the share source; the button offers
				// Install, or Installing while the model reports an installation in progress.
				apkPath = task.getDestUrl();
				break;
			case EXISTFILE_OLD:
			case NOT_EXISTFILE:
				// With no current file, the text follows the task status: Continue for error and
				// pause, Pause while running, and Wait while idle.
				switch (apkStatus) {
				case STATUS_ERROR:
					downloadButton.setText(R.string.app_continue);
					setDownloadProgress(task.getProgress());

					break;
				case STATUS_NORMAL:
				case STATUS_DELETE:
				case STATUS_COMPLETE:
					// For normal, deleted and completed tasks, an older installed version gets
					// appinfo_update_less when apkDetails has a patch path and appinfo_update
					// otherwise; other install states get Download.
					switch (installState) {
					case INSTALL_OLD:
						if (!TextUtils.isEmpty(apkDetails.getPatchPath())) {
							downloadButton.setText(R.string.appinfo_update_less);
						} else {
							downloadButton.setText(R.string.appinfo_update);
						}
						break;
					default:
						downloadButton.setText(R.string.app_download);
						break;
					}
					break;
				case STATUS_IDLE:
					downloadButton.setText(R.string.app_wait);
					break;
				case STATUS_PAUSE:
					downloadButton.setText(R.string.app_continue);
					setDownloadProgress(task.getProgress());

					break;
				case STATUS_START:
					downloadButton.setText(R.string.app_pause);
					setDownloadProgress(task.getProgress());
					break;
				default:

					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// A new listener replaces the old one on each refresh and captures the states computed
		// above, so a click acts on the last refresh.
		downloadButton.setOnClickListener(new InstallClickListener(this, installState, packageName, fileExistState,
				model, destUrl, apkStatus));

	}

	/**
	 * 按下载状态执行下载按钮对应的操作
	 * 
	 * @param status
	 * @param model
	 */
	void handleDownloadAction(DownloadStatus status, BaseApkModel model) {
		DownloadManager manager = App.getHttpClient();
		// Error, normal, deleted and paused tasks go through handleActionChecked with this
		// activity's installMode, and a running task is paused; other statuses do nothing.
		switch (status) {
		case STATUS_ERROR:
		case STATUS_NORMAL:
		case STATUS_DELETE:
			manager.handleActionChecked(model, installMode, this, true);
			break;
		case STATUS_COMPLETE:
			// A completed task is deleted before handleActionChecked, so the download is requested
			// anew.
			manager.delete(manager.findOrCreateTask(model));
			manager.handleActionChecked(model, installMode, this, true);
			break;
		case STATUS_PAUSE:
			manager.handleActionChecked(model, installMode, this, true);
			break;
		case STATUS_START:
			manager.pause(model);
			break;
		default:
			break;
		}
	}

	/**
	 * 展示详情数据
	 * 
	 * @param details
	 *            详情实体
	 */
	@Override
	public void showDetail(ApkDetailsModel details, boolean isFromWeb) {
		this.apkDetails = details;
		loadingLayout.hideLoading();

		if (isFinishing())
			return;
		// 如果详情信息为空，且来自网络数据
		if (apkDetails == null && isFromWeb) {
			loadingLayout.showNoData("很抱歉，此软件不存在！");
			return;
		} else if (apkDetails == null || !isFromWeb) {
			// Reached for null details that are not from the web, and for any result not from the
			// web, so only details with isFromWeb true are ever shown.
			loadingLayout.showError("网络连接失败");
			return;
		}
		// The md5 and patch path from the intent override the loaded values. Without a patch path
		// from the intent, the details' own apkAddPath path is used when it is non-empty.
		if (!TextUtils.isEmpty(apkMd5)) {
			this.apkDetails.setApkMd5(apkMd5);
		}
		if (!TextUtils.isEmpty(patchPath)) {
			this.apkDetails.setPatchPath(patchPath);
		} else if (apkDetails.getApkAddPath() != null && !TextUtils.isEmpty(this.apkDetails.getApkAddPath().getPath())) {
			apkDetails.setPatchPath(apkDetails.getApkAddPath().getPath());
		}
		apkDetails.setAutoUpgrade(autoUpgrade);

		// With autoUpgrade, when AppUtils.isLatestApkExists reports true, the file at
		// ApkUtils.getApkFilePath is installed directly; otherwise handleActionChecked requests
		// the download at once.
		if (autoUpgrade) {
			boolean isUpgrade = AppUtils.isLatestApkExists(this, apkDetails);
			if (isUpgrade) {
				// 如果有最新版本，则直接安装
				AppUtils.installApk(this, new File(ApkUtils.getApkFilePath(apkDetails)));

			} else {
				App.getHttpClient().handleActionChecked(apkDetails, installMode, this, true);
			}
		}
		bottomLayout.setVisibility(View.VISIBLE);
		topBarFragment.setTitle(apkDetails.getApkName());
		if (apkDetails.isFavority()) {
			favoriteButton.setBackgroundResource(R.drawable.selector_btn_has_collect);
		}
		// commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the
		// activity state has been saved.
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.guess_like_layout,
						GuessLikeFragment.newInstance(details.getApkId(), details.getApkPackageName(),
								String.valueOf(details.getVersionCode()), details.getApkAuthor()))
				.commitAllowingStateLoss();

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.comment_info,
						CommentFragment.newInstance(details.getApkId(), packageName, apkDetails.getApkName(), isInside))
				.commitAllowingStateLoss();
		// 初始化评论
		commentAdapter = new CommentAdapter(this, commentList.getItems());
		if (isInside) {
			commentsUrl = App.commentsUrl + "&pack=" + packageName + "&";
		} else {
			commentsUrl = App.appJsonUrl + "guestbookXml.php?apkId=" + apkDetails.getApkId();
		}
		Log.d("debug", "------------->commentsUrl->>>>" + commentsUrl);
		commentList.start(commentsUrl, commentType, commentAdapter);
		commentList.setPageSize(15);
		commentList.setItemListener(new InfoRefreshCallback(this));

		// Must run before the auto-download check, which compares the label this call just set
		// against the Download and Update strings.
		refreshDownloadButton(apkDetails);
		// With autoDownload, the click is simulated only when the button reads Download or Update,
		// so states such as Open, Install or Continue are left alone.
		if (autoDownload) {
			String btnDownText = getResources().getString(R.string.app_download);
			String btnUpdateText = getResources().getString(R.string.appinfo_update);
			String btnText = downloadButton.getText().toString();
			if (btnDownText.equals(btnText) || btnUpdateText.equals(btnText))
				downloadButton.performClick();
		}

	}

	@Override
	public void onTopBarRegistered(TopBarFragment fragment) {
		topBarFragment = fragment;
		fragment.setTitle(apkName);
		fragment.setDownloadVisibility(View.VISIBLE);
		fragment.setSearchButtonVisibility(View.VISIBLE);
	}

	@Override
	public void onTitleClick() {
		commentList.scrollToTop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			commentList.getItems().clear();
			commentList.start(commentsUrl, commentType, commentAdapter);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 监听收藏
		case R.id.btn_favorite:
			if (apkDetails != null) {
				LoginUtils.startLoginWithCallback(this, null, -1, new FavoriteCallback(this));
			}
			break;
		// 监听分享
		case R.id.btn_share:
			// Without an existing local APK file, the share carries the whole details model. With
			// one, it carries the package name, the app name, the icon read from that file and its
			// path.
			if (TextUtils.isEmpty(apkPath) || !(new File(apkPath)).exists()) {
				ShareDialog dialog = new ShareDialog(this);
				ShareDataModel data = new ShareDataModel(ShareType.APK_DATA);
				data.setApkModel(apkDetails);
				dialog.setShareData(data);
				dialog.show();
			} else {
				ShareDialog dialog = new ShareDialog(this);
				ShareDataModel data = new ShareDataModel(ShareType.APK_DATA);
				data.setShareApk(apkDetails.getApkPackageName(), apkDetails.getApkName(),
						CommonUtils.getApkIcon(apkPath, this), apkPath);
				dialog.setShareData(data);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	private InstallStateReceiver statusReceiver = new InstallStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		IntentFilter filter = new IntentFilter();
		filter.addAction("onFailed");
		filter.addAction("onenque");
		// 下载完成
		filter.addAction("onSuccess");
		// 已暂停
		filter.addAction("onPaused");
		// 已开始
		filter.addAction("onStart");
		// 已删除
		filter.addAction("onDelete");
		// 安装文件删除
		filter.addAction("action_apk_file_delete");
		// 安装成功
		filter.addAction("action_installed_app_change");
		filter.addAction("action_apk_installing");
		registerReceiver(statusReceiver, filter);
		commentList = new PageableListView<CommentModel>(this);
		contentLayout.addView(commentList);
		Intent intent = getIntent();
		apkName = intent.getStringExtra("apkName");
		apkId = intent.getStringExtra("apkId");
		packageName = intent.getStringExtra("packageName");
		isInside = getIntent().getBooleanExtra("isInside", false);
		autoDownload = getIntent().getBooleanExtra("isAutoDownload", false);
		// This package name forces isInside to true, whatever the extra says.
		if (null != packageName && packageName.equals("com.mivaro.mobile.appstore")) {
			isInside = true;
		}
		boolean isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);

		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri data = getIntent().getData();
			packageName = data.getQueryParameter("id");
			if ("market".equals(data.getScheme()) && "details".equals(data.getHost())) {
				autoUpgrade = getIntent().getBooleanExtra("com.mivaro.market.AUTO_UPGRADE", false);
				if (autoUpgrade) {
					patchPath = getIntent().getStringExtra("com.mivaro.market.PatchPath");
					apkMd5 = getIntent().getStringExtra("com.mivaro.market.ApkMd5");
				}
			}
		}

		loadingLayout = new LoadStateView(this, R.id.layout);
		loadingLayout.setRetryListener(new ReloadDetailCallback(this, isFromSearch));
		loadingLayout.showLoading();

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.detailinfo,
						DetailInfoFragment.newInstance(apkId, packageName, isFromSearch, isInside)).commitAllowingStateLoss();

		View mHeaderView = LayoutInflater.from(DetailActivity.this).inflate(R.layout.activity_detail_topinfo, null);
		commentList.getListView().addHeaderView(mHeaderView, null, false);
		commentList.setEmptyText("暂无评论");
		
		
		ViewGroup logoParent = (ViewGroup) findViewById(R.id.download_panel);
		CommonUtils.setViewSizeScaled(shareButton, 150, 92);
		CommonUtils.setViewSizeScaled(downloadButton, -1, 92);
		CommonUtils.setViewSizeScaled(logoParent, 150, 92);
		CommonUtils.setViewSizeScaled(favoriteButton, 150, 92);
		CommonUtils.setMargins(0, 0, 0, CommonUtils.dip2px(this, 10.0F) + 92, contentLayout);
		// Inside mode hides share and favorite with INVISIBLE, which keeps their layout space,
		// uses IS_INSIDE installs and removes the guess-like container.
		if (isInside) {
			shareButton.setVisibility(View.INVISIBLE);
			favoriteButton.setVisibility(View.INVISIBLE);
			installMode = InstallPosition.IS_INSIDE;
			findViewById(R.id.guess_like_layout).setVisibility(View.GONE);
		} else {
			installMode = InstallPosition.IS_EXTERNAL;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.unregisterReceiverSafely(this, statusReceiver);
	}

	@Override
	public void onPause() {
		// noticeReceiver is registered in onResume and unregistered here, so it receives
		// notice_success only between onResume and onPause.
		if (noticeReceiver != null) {
			unregisterReceiver(noticeReceiver);
		}
		super.onPause();
	}

	private BroadcastReceiver noticeReceiver = new NoticeSuccessReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(noticeReceiver, new IntentFilter("notice_success"));
	}
}
