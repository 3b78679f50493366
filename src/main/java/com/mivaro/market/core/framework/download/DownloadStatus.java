package com.mivaro.market.core.framework.download;

/**
 * State of a download task; stored by name in the status column of downloads.db.
 */
public enum DownloadStatus {
    STATUS_NORMAL, STATUS_IDLE, STATUS_START, STATUS_PAUSE, STATUS_COMPLETE, STATUS_ERROR, STATUS_DELETE
}
