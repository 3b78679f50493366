/*
 * Record of one downloaded apk that adapts history fields to BaseApkModel so it can be handled
 * like other apk models. apkDownloadPath answers both getApkCompletePath and getDownLoadpath,
 * apkLogoPath answers getApkIconPath, and size, packageName and the version fields map one to one.
 * The sales id, MD5 and long size have no source here and return 0, null and 0.
 */
package com.mivaro.market.core.model;

import com.google.gson.Gson;

public class DownloadHistoryModel extends BaseApkModel {

	private String apkId;
	private String apkName;
	private String apkLogoPath;
	private String iconName;
	private String packageName;
	private String score;
	/**
	 * Text size; getApkSize returns it unchanged, while getApkSizelong ignores it.
	 */
	private String size;
	private String downloadid;
	private String leastDownloadTime;
	/**
	 * Backs getApkCompletePath, getDownLoadpath and getApkDownloadPath, which all return this same
	 * value.
	 */
	private String apkDownloadPath;
	private int versionCode;
	private String versionName;
	
	@Override
	public String getApkCompletePath(){
		return apkDownloadPath;
	}
	@Override
	public String getApkId() {
		return apkId;
	}
	public String getApkLogoPath() {
		return apkLogoPath;
	}
	@Override
	public String getApkName() {
		return apkName;
	}
	public String getDownloadid() {
		return downloadid;
	}
	public String getIconName() {
		return iconName;
	}
	public String getLeastDownloadTime() {
		return leastDownloadTime;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getScore() {
		return score;
	}
	public String getSize() {
		return size;
	}
	/**
	 * Returns the same value as getApkVersionCode.
	 */
	public int getVersionCode() {
		return versionCode;
	}
	
	public String getVersionName() {
		return versionName;
	}
	public void setApkId(String apkId) {
		this.apkId = apkId;
	}
	public void setApkLogoPath(String apkLogoPath) {
		this.apkLogoPath = apkLogoPath;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public void setDownloadid(String downloadid) {
		this.downloadid = downloadid;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	public void setLeastDownloadTime(String leastDownloadTime) {
		this.leastDownloadTime = leastDownloadTime;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	@Override
	public String toString() {
		// Gson also writes the inherited isInstalling flag, since it serialises superclass fields;
		// by default null fields are left out.
		return new Gson().toJson(this);
	}
	@Override
	public String getApkIconPath() {
		return apkLogoPath;
	}
	
	@Override
	public int getApkVersionCode() {
		return versionCode;
	}
	@Override
	public String getApkVersionName() {
		return versionName;
	}
	@Override
	public String getDownLoadpath() {
		return apkDownloadPath;
	}

	@Override
	public int getSalesID() {
		// Always 0, since a history record carries no sales id.
		return 0;
	}
	@Override
	public String getApkMD5() {
		// Always null, so callers get no checksum from a history record.
		return null;
	}
	
	@Override
	public String getApkSize() {
		return size;
	}
	@Override
	public String getApkPackageName() {
		return packageName;
	}
	/**
	 * @return the apkDownloadPath
	 */
	public String getApkDownloadPath() {
		return apkDownloadPath;
	}
	/**
	 * @param apkDownloadPath the apkDownloadPath to set
	 */
	public void setApkDownloadPath(String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
	}
    @Override
    public long getApkSizelong() {
        // Always 0 even when size is set, e.g. size "12MB" still gives 0 here.
        return 0;
    }

	
}
