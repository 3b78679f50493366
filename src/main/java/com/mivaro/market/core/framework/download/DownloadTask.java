/*
 * Tracks one download: source and destination, sizes, status and the ApkDownloadInfo it belongs
 * to, mapped to and from a downloads row. A task keeps id -1 until the store inserts it. Until
 * then toContentValues leaves _id out so SQLite assigns one, and later writes carry it. Accessors
 * for the mutable fields are synchronized on the instance. Equality rests on the apk id, which
 * lets queue removals match another object for the same apk.
 */
package com.mivaro.market.core.framework.download;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public final class DownloadTask implements Serializable {
    private long taskId = -1;
    private String destUrl;
    private String srcUrl;
    private long totalSize = 0;
    private long downloadSize = 0;
    private DownloadStatus status = DownloadStatus.STATUS_IDLE;
    private String timestamp = "00-00-00";
    private ApkDownloadInfo apkInfo;
    private boolean autoUpgrade = false;

    /**
     * Rebuilds a task from a row of the downloads table, with the source URL doubling as the
     * info's download path.
     */
    public DownloadTask(Cursor cursor) {
        taskId = cursor.getLong(cursor.getColumnIndex("_id"));
        srcUrl = cursor.getString(cursor.getColumnIndex("src_url"));
        destUrl = cursor.getString(cursor.getColumnIndex("dest_url"));
        totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
        // valueOf turns the stored status text back into a constant and throws on text that names
        // none.
        status = DownloadStatus.valueOf(cursor.getString(cursor
                .getColumnIndex("status")));
        timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        String apkId = cursor.getString(cursor.getColumnIndex("apk_id"));
        String apkName = cursor.getString(cursor.getColumnIndex("apk_name"));
        String apkPackagename = cursor.getString(cursor.getColumnIndex("apk_packagename"));
        // The version code column is TEXT, so it is read as a string and parsed by Integer.valueOf
        // below.
        String apkVersioncode = cursor.getString(cursor.getColumnIndex("apk_version_code"));
        String apkVersionName = cursor.getString(cursor.getColumnIndex("apk_version_name"));


        String apk_complete_path = cursor.getString(cursor.getColumnIndex("apk_complete_path"));
        String apk_logo_path = cursor.getString(cursor.getColumnIndex("apk_logo_path"));
        String apk_size = cursor.getString(cursor.getColumnIndex("apk_size"));
        String apk_md5 = cursor.getString(cursor.getColumnIndex("apk_md5"));
        long apk_size_long = cursor.getLong(cursor.getColumnIndex("apk_size_long"));
        int saleId = cursor.getInt(cursor.getColumnIndex("sales_id"));
        long download_time = cursor.getLong(cursor.getColumnIndex("download_time"));
        // The flag column holds the boolean as 0 or 1, and any nonzero value reads as true.
        boolean isFromWifiAutoDownload = cursor.getInt(cursor.getColumnIndex("is_from_wifi_auto_download")) != 0;
        apkInfo = new ApkDownloadInfo(apkId, apkName, apk_logo_path,
                apkPackagename, apk_size, apk_size_long, apkVersionName,
                Integer.valueOf(apkVersioncode), srcUrl, apk_complete_path, apk_md5, saleId, download_time);
        apkInfo.setFromWifiAutoDownload(isFromWifiAutoDownload);

    }

    public DownloadTask(String srcUrl, String destUrl, ApkDownloadInfo info) {
        this.srcUrl = srcUrl;
        this.destUrl = destUrl;
        this.apkInfo = info;
    }

    /**
     * Package-private; enqueue assigns the id returned by the insert.
     */
    final synchronized long setId(long id) {
        taskId = id;
        return taskId;
    }

    public final synchronized ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A new task omits _id so the autoincrement key is assigned on insert.
        if (taskId != -1)
            values.put("_id", taskId);
        values.put("src_url", srcUrl);
        values.put("dest_url", destUrl);
        values.put("total_size", totalSize);
        values.put("download_size", downloadSize);
        values.put("status", status.toString());
        values.put("timestamp", timestamp);
        values.put("apk_id", apkInfo.getApkId());
        values.put("apk_name", apkInfo.getApkName());
        values.put("apk_packagename", apkInfo.getApkPackageName());

        values.put("apk_logo_path", apkInfo.getIconPath());
        values.put("apk_version_code", apkInfo.getApkVersionCode());
        values.put("apk_version_name", apkInfo.getApkVersionName());
        values.put("apk_size", apkInfo.getApkSize());
        values.put("apk_size_long", apkInfo.getApkSizelong());
        values.put("apk_complete_path", apkInfo.getApkCompletePath());
        values.put("apk_md5", apkInfo.getApkMD5());
        values.put("sales_id", apkInfo.getSalesID());
        // Each insert or update stamps the current clock, not apkInfo's download time, so the
        // column reflects the last write.
        values.put("download_time", System.currentTimeMillis());
        values.put("is_from_wifi_auto_download", apkInfo.isFromWifiAutoDownload());
        return values;
    }

    /**
     * Package-private, so status is changed only from this package, as DownloadManager does.
     */
    final synchronized void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public final void setAutoUpgrade(boolean flag) {
        autoUpgrade = flag;
    }

    public final synchronized long getId() {
        return taskId;
    }

    /**
     * Also fills the info's numeric size, but only while it is 0; a known size is not overwritten.
     * Example: info size 0 and total 4096 leaves both at 4096.
     */
    public final synchronized long setTotalSize(long totalSize) {
        if (apkInfo.getApkSizelong() == 0)
            apkInfo.setApkSizeLong(totalSize);
        this.totalSize = totalSize;
        return totalSize;
    }

    final synchronized long setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
        return downloadSize;
    }

    public final synchronized String getSrcUrl() {
        return srcUrl;
    }

    public final synchronized String getDestUrl() {
        return destUrl;
    }

    public final synchronized long getTotalSize() {
        return totalSize;
    }

    public final synchronized long getDownloadSize() {
        return downloadSize;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isEqual;
        if (object == null
                || !(object instanceof DownloadTask)
                || !apkInfo.getApkId().equals(
                ((DownloadTask) object).apkInfo.getApkId()))
            isEqual = super.equals(object);
        else {
            isEqual = true;
        }
        return isEqual;
    }


    public final int getProgress() {
        // Whole percent, truncated: 512 of 2048 gives 25; a total of 0 gives 0 instead of dividing
        // by zero. The product is computed in long.
        return (totalSize == 0) ? 0 : (int) (downloadSize * 100 / totalSize);
    }

    public final synchronized DownloadStatus getStatus() {
        return status;
    }

    public final boolean isAutoUpgrade() {
        return autoUpgrade;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("mId=").append(taskId).append(", ");
        sb.append("mSrcUri=").append(srcUrl).append(", ");
        sb.append("mDestUri=").append(destUrl).append(", ");
        sb.append("mTotalSize=").append(totalSize).append(", ");
        sb.append("mDownloadSize=").append(downloadSize).append(", ");
        sb.append("mDownloadStatus=").append(status).append(", ");
        sb.append("mTimeStamp=").append(timestamp).append(",");
        sb.append("iteminfo").append(apkInfo.toString());

        sb.append("]");

        return sb.toString();
    }

    public final ApkDownloadInfo getApkInfo() {
        return apkInfo;
    }

}
