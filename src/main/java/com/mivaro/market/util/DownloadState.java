package com.mivaro.market.util;

/**
 * 壁纸的下载状态：未下载、下载中、已下载
 */
public enum DownloadState {
    DOWNLOAD, DOWNLOADING, DOWNLOADED
}
