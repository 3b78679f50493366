package com.mivaro.market.util;

/**
 * Where a wallpaper's download stands.
 */
public enum DownloadState {
	DOWNLOAD, // 可下载
	DOWNLOADING, // 下载中
	DOWNLOADED // 已下载
}
