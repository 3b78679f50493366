/*
 * Play/pause button handler for a download row. It acts on the status that bindView captured when
 * the row was last bound, not on a fresh query.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;

final class DownloadActionListener implements View.OnClickListener {
	final DownloadStatus status;
	final DownloadManager downloadManager;
	final ApkDownloadInfo apkInfo;
	final DownloadingAdapter adapter;

	DownloadActionListener(DownloadingAdapter adapter,DownloadStatus downloadStatus, DownloadManager httpClient,
			ApkDownloadInfo apkDownloadInfo) {
		this.adapter = adapter;
		
		status = downloadStatus;
		downloadManager = httpClient;
		apkInfo = apkDownloadInfo;
	}

	public final void onClick(View v) {
		// Idle, paused and failed downloads start again through downloadExternal, and a running
		// one is paused. Any other status does nothing on click.
		switch (status) {
		case STATUS_IDLE:
		case STATUS_PAUSE:
		case STATUS_ERROR:
			downloadManager.downloadExternal(apkInfo);
			break;
		case STATUS_START:
			downloadManager.pause(apkInfo);
			break;
		}
	}
}
