/*
 * Binds a list of DownloadTask items to item_downloading rows and tracks at most one expanded row,
 * whose handle area shows the delete and detail actions. setData must run before getView,
 * toggleSelection or hasSelection, because it creates checkedStates with one false entry per task.
 * getView reuses or builds a DownloadViewHolder and calls bindView for progress, size and the
 * play/pause button. It then fills the icon and name and attaches the handle-area listeners. Each
 * listener is a new object holding this adapter, the row's task or ApkDownloadInfo, and where
 * needed the DownloadManager from App.getHttpClient().
 */
package com.mivaro.market.ui.downloading;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class DownloadingAdapter extends BaseListAdapter2<DownloadTask> {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayOptions iconOptions;
	/**
	 * Package-private so the click listeners can build dialogs, read strings and start detail
	 * screens with it.
	 */
	Context context;
	/**
	 * Keyed by list position, and true for the row whose handle layout is shown. It stays null
	 * until setData runs.
	 */
	private SparseBooleanArray checkedStates;

	public DownloadingAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		iconOptions = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large)
				.showImageOnFail(R.drawable.loading_app_large).cacheInMemory().cacheOnDisk().build();
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Flips the given position and clears every other one, so tapping an open row closes it and
	 * tapping another row moves the selection. For example, with rows 0..2 and row 1 open,
	 * toggleSelection(2) gives false, false, true. A position outside 0..size-1 is never reached
	 * by the loop, so that call only clears all rows. The list is not notified, so rows keep their
	 * old look until the next getView.
	 */
	public final void toggleSelection(int position) {
		// 取消其他选中项
		for (int i = 0, count = checkedStates.size(); i < count; i++) {
			if (i != position) {
				checkedStates.put(i, false);
			} else {
				checkedStates.put(position, !checkedStates.get(position));
			}
		}
	}

	/**
	 * Returns true at the first set flag and stops the scan there. It returns false for an empty
	 * list.
	 */
	public final boolean hasSelection() {
		boolean b = false;
		for (int i = 0, count = checkedStates.size(); i < count; i++) {
			if (checkedStates.get(i)) {
				b = true;
				break;
			}
		}
		return b;
	}

	@Override
	public final boolean setData(List<? extends DownloadTask> list) {
		// Rebuilding the flags here closes any open row whenever the data is replaced. It also
		// keeps one entry per position, so getView's lookup matches the new list.
		checkedStates = new SparseBooleanArray();
		for (int i = 0, j = list.size(); i < j; i++)
			checkedStates.put(i, false);
		return super.setData(list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		// A null convertView means a fresh row: its views are looked up once and kept in the tag.
		// A recycled row reads the holder back from the tag.
		if (convertView == null) {
			holder = new DownloadViewHolder();
			convertView = inflater.inflate(R.layout.item_downloading, null);
			holder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.download_progress);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.tv_download_size);
			holder.percentText = (TextView) convertView
					.findViewById(R.id.tv_progress);
			holder.actionButton = (ImageButton) convertView
					.findViewById(R.id.btn_download);
			// 删除区域
			holder.handleLayout = (LinearLayout) convertView
					.findViewById(R.id.handle_layout);
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.delete_layout);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.check_detail_layout);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		DownloadTask item = getItem(position);
		ApkDownloadInfo apkInfo = item.getApkInfo();
		// bindView reads the holder from the view's tag, so it must run after setTag or after the
		// recycled-tag branch.
		bindView(convertView, item);
		// With no icon URL, the installed package's own icon is used, or loading_tolerant when
		// CommonUtils finds no such package. Otherwise ImageLoader fetches the URL using the
		// loading_app_large placeholder options.
		if (TextUtils.isEmpty(apkInfo.getApkIconPath())) {
			PackageInfo packageInfo = CommonUtils.getPackageInfo(context,
					apkInfo.getApkPackageName());
			if (packageInfo != null) {
				PackageManager pm = context.getPackageManager();
				Drawable icon = pm.getApplicationIcon(packageInfo.applicationInfo);
				holder.appIcon.setImageDrawable(icon);
			} else {
				holder.appIcon
						.setImageResource(R.drawable.loading_tolerant);
			}
		} else {
			imageLoader.displayImage(holder.appIcon, apkInfo.getApkIconPath(),
					iconOptions);
		}
		holder.nameText.setText(apkInfo.getApkName());
		// Only the selected row shows its delete and detail actions. Setting GONE explicitly also
		// resets a recycled view that was open.
		if (checkedStates.get(position)) {
			holder.handleLayout.setVisibility(View.VISIBLE);
		} else {
			holder.handleLayout.setVisibility(View.GONE);
		}
		DownloadManager httpClient = App.getHttpClient();
		// Listeners are rebuilt on each bind because a recycled row view may now stand for a
		// different task.
		holder.deleteLayout.setOnClickListener(new DeleteItemListener(this,
				apkInfo, httpClient, item));
		holder.detailLayout
				.setOnClickListener(new InstallOrUpdateListener(this, apkInfo));
		return convertView;
	}

	@Override
	public final void bindView(View view, DownloadTask apkDownloadInfo) {
		// Refreshes only the parts that follow download progress: the bar, the percentage, the
		// size text and the play/pause button.
		DownloadManager httpClient = App.getHttpClient();
		DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
		ApkDownloadInfo info = apkDownloadInfo.getApkInfo();
		DownloadStatus status = apkDownloadInfo.getStatus();
		holder.progressBar.setProgress(apkDownloadInfo.getProgress());
		// Progress is used as a whole percentage for both the bar and the label; for example, 42
		// shows as "42%".
		holder.percentText.setText(apkDownloadInfo.getProgress() + "%");
		// Shows downloaded over total size, each shortened by AppUtils.formatSizeShort.
		holder.sizeText.setText(AppUtils
				.formatSizeShort(apkDownloadInfo.getDownloadSize())
				+ "/"
				+ AppUtils
				.formatSizeShort(apkDownloadInfo.getTotalSize()));
		// Idle replaces the size text with a waiting label and sets no button image. Paused and
		// failed rows show the resume image, and every other status shows the pause image.
		switch (status) {
		case STATUS_IDLE:
			holder.sizeText.setText("待下载");
			break;
		case STATUS_PAUSE:
		case STATUS_ERROR:
			holder.actionButton
					.setImageResource(R.drawable.selector_btn_download_resume);
			break;
		default:
			holder.actionButton
					.setImageResource(R.drawable.selector_btn_download_pause);
			break;
		}
		// The listener captures this status, so the button acts on the state shown until the row
		// is bound again.
		holder.actionButton.setOnClickListener(new DownloadActionListener(this, status, httpClient,
						info));
	}
}
