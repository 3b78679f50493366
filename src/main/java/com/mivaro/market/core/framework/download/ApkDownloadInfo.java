/*
 * Holds the per-download snapshot of an app listing that a DownloadTask carries and writes to the
 * downloads table. Its constructors chain from eleven to thirteen arguments, so callers that omit
 * the sales id or download time leave them at 0. Besides its read-only accessors it has three
 * mutable pieces: the numeric size, the wifi auto-download flag and a one-way initial flag.
 * DownloadTask fills in the numeric size when it is 0. The wifi flag is copied from update models
 * or from the stored column. toString emits the whole object as JSON.
 */
package com.mivaro.market.core.framework.download;

import com.google.gson.Gson;
import com.mivaro.market.core.model.BaseApkModel;

import java.io.Serializable;

public final class ApkDownloadInfo extends BaseApkModel implements Serializable {
    private String apkCompletePath;
    private String apkIconPath;
    private String apkId;
    private String apkMd5;
    private String apkName;
    private String apkPackageName;
    /**
     * Numeric size kept alongside the display string apkSize; 0 marks it unknown, in which case
     * DownloadTask.setTotalSize copies the task's total size here.
     */
    private long apkSizeLong;
    private String apkSize;
    private String apkVersionName;
    private int apkVersionCode;
    private String downloadPath;
    private long downloadTime;
    private int salesId;
    /**
     * Starts true and only clearInitial changes it, to false; nothing in this class sets it back.
     */
    private boolean initial = true;
    private boolean fromWifiAutoDownload;


    /**
     * Base constructor shared by the public ones; salesId and downloadTime stay 0 unless a longer
     * overload sets them.
     */
    private ApkDownloadInfo(String apkId, String apkName, String apkIconPath, String apkPackageName, String apkSize,
                           long apkSizeLong, String apkVersionName, int apkVersionCode, String downloadPath, String apkCompletePath,
                           String apkMd5) {
        this.apkId = apkId;
        this.apkName = apkName;
        this.apkIconPath = apkIconPath;
        this.apkPackageName = apkPackageName;
        this.apkSize = apkSize;
        this.apkVersionName = apkVersionName;
        this.apkVersionCode = apkVersionCode;
        this.downloadPath = downloadPath;
        this.apkSizeLong = apkSizeLong;
        this.apkCompletePath = apkCompletePath;
        this.apkMd5 = apkMd5;
    }

    public ApkDownloadInfo(String apkId, String apkName, String apkIconPath, String apkPackageName, String apkSize,
                           long apkSizeLong, String apkVersionName, int apkVersionCode, String downloadPath, String apkCompletePath, String apkMd5, int salesId)
    {
        this(apkId, apkName, apkIconPath, apkPackageName, apkSize, apkSizeLong, apkVersionName, apkVersionCode, downloadPath, apkCompletePath, apkMd5);
        this.salesId = salesId;
    }

    /**
     * Used when rebuilding from a database row, where download_time is read back; that value is
     * whatever toContentValues stored at the last write.
     */
    public ApkDownloadInfo(String apkId, String apkName, String apkIconPath, String apkPackageName, String apkSize,
                           long apkSizeLong, String apkVersionName, int apkVersionCode, String downloadPath, String apkCompletePath, String apkMd5, int salesId, long downloadTime)
    {
        this(apkId, apkName, apkIconPath, apkPackageName, apkSize, apkSizeLong, apkVersionName, apkVersionCode, downloadPath, apkCompletePath, apkMd5, salesId);
        this.downloadTime = downloadTime;
    }

    /**
     * Returns the same field as getApkIconPath; toContentValues reads the icon through this
     * method.
     */
    public final String getIconPath() {
        return apkIconPath;
    }

    /**
     * Called from DownloadTask.setTotalSize only while the current value is 0.
     */
    public final void setApkSizeLong(long apkSizeLong) {
        this.apkSizeLong = apkSizeLong;
    }

    public final void setFromWifiAutoDownload(boolean fromWifiAutoDownload)
    {
        this.fromWifiAutoDownload = fromWifiAutoDownload;
    }

    public final boolean isInitial()
    {
        return initial;
    }

    public final void clearInitial()
    {
        initial = false;
    }

    public final boolean isFromWifiAutoDownload()
    {
        return fromWifiAutoDownload;
    }

    public final long getDownloadTime()
    {
        return downloadTime;
    }

    @Override
    public final String getApkCompletePath() {
        return apkCompletePath;
    }

    @Override
    public final String getApkIconPath() {
        return apkIconPath;
    }

    @Override
    public final String getApkId() {
        return apkId;
    }

    @Override
    public final String getApkMD5() {
        return apkMd5;
    }


    @Override
    public final String getApkName() {
        return apkName;
    }


    @Override
    public final String getApkPackageName() {
        return apkPackageName;
    }


    @Override
    public final String getApkSize() {
        return apkSize;
    }


    @Override
    public final long getApkSizelong() {
        return apkSizeLong;
    }


    @Override
    public final int getApkVersionCode() {
        return apkVersionCode;
    }


    @Override
    public final String getApkVersionName() {
        return apkVersionName;
    }


    @Override
    public final String getDownLoadpath() {
        return downloadPath;
    }

    @Override
    public final int getSalesID() {
        return salesId;
    }


    /**
     * Gson serializes the instance's fields, so the output grows with every field added;
     * DownloadTask.toString embeds it in its log line.
     */
    @Override
    public final String toString() {
        return (new Gson()).toJson(this);
    }
}
