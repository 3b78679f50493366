/*
 * Serializable update entry for one application, carrying both server data, such as download and
 * patch paths, md5, sizes and versions, and local UI state, namely whether it is checked and
 * whether it is downloading. All state lives in plain fields with getters and setters, so both
 * kinds travel together when an instance is serialized.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

public class SoftUpdateData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String apkId;// 软件ID
	private String apkName;// 软件名称
	private String apkDownloadPath;// 下载地址
	private String packageName;// 包名
	private int versionCode;// APK版本
	private String versionName;// APK版本名
	private long lastModified;// 时间
	private String updescText;// 升级的解释文本
	/**
	 * An int whose values are not interpreted anywhere in this class; it is stored and printed as
	 * given.
	 */
	private int flag;// 升级标识符
	/**
	 * The explicit false matches the Java default; since the field is not transient, a serialized
	 * instance carries its checked state with it.
	 */
	private boolean checked = false; // 是否选择
	private String apkPatchPath; // patch补丁包路径
	private String apkMd5; // apk包的md5
	/**
	 * Size appears three ways: apkSize as text, apkSizeLong as a number, and patchSize for the
	 * patch; nothing here derives one from another.
	 */
	private String apkSize; // apk包的大小
	private long patchSize; // 补丁的大小
	/**
	 * Stored only as a flag; this class does not choose between the patch and a full download.
	 */
	private boolean allUpdate; // 是否推动全量更新
	private long apkSizeLong;//应用大小(软件升级时)
	private boolean isDownload = false;  //是否正在下载
	private String currentVersionName;  //当前版本
	
	
	/**
	 * Static helper returning the fixed serialization version, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getApkDownloadPath() {
		return apkDownloadPath;
	}
	public String getApkId() {
		return apkId;
	}
	public String getApkMd5() {
		return apkMd5;
	}
	public String getApkName() {
		return apkName;
	}
	public String getApkPatchPath() {
		return apkPatchPath;
	}
	public String getApkSize() {
		return apkSize;
	}
	public long getApkSizeLong() {
		return apkSizeLong;
	}
	public String getCurrentVersionName() {
		return currentVersionName;
	}
	public int getFlag() {
		return flag;
	}
	public long getLastModified() {
		return lastModified;
	}
	public String getPackageName() {
		return packageName;
	}
	public long getPatchSize() {
		return patchSize;
	}
	public String getUpdescText() {
		return updescText;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public boolean isAllUpdate() {
		return allUpdate;
	}
	public boolean isChecked() {
		return checked;
	}
	/**
	 * The field is isDownload but the accessors are isDownload and setDownload, so bean-style
	 * tools see a property named download.
	 */
	public boolean isDownload() {
		return isDownload;
	}
	public void setAllUpdate(boolean allUpdate) {
		this.allUpdate = allUpdate;
	}
	public void setApkDownloadPath(String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
	}
	public void setApkId(String apkId) {
		this.apkId = apkId;
	}
	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public void setApkPatchPath(String apkPatchPath) {
		this.apkPatchPath = apkPatchPath;
	}
	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}
	public void setApkSizeLong(long apkSizeLong) {
		this.apkSizeLong = apkSizeLong;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setCurrentVersionName(String currentVersionName) {
		this.currentVersionName = currentVersionName;
	}
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPatchSize(long patchSize) {
		this.patchSize = patchSize;
	}
	public void setUpdescText(String updescText) {
		this.updescText = updescText;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	/**
	 * Lists every field in declaration order for logging; null strings print as null.
	 */
	@Override
	public String toString() {
		return "SoftUpdateData [apkId=" + apkId + ", apkName=" + apkName
				+ ", apkDownloadPath=" + apkDownloadPath + ", packageName="
				+ packageName + ", versionCode=" + versionCode
				+ ", versionName=" + versionName + ", lastModified="
				+ lastModified + ", updescText=" + updescText + ", flag="
				+ flag + ", checked=" + checked + ", apkPatchPath="
				+ apkPatchPath + ", apkMd5=" + apkMd5 + ", apkSize=" + apkSize
				+ ", patchSize=" + patchSize + ", allUpdate=" + allUpdate
				+ ", apkSizeLong=" + apkSizeLong + ", isDownload="
				+ isDownload + ", currentVersionName=" + currentVersionName
				+ "]";
	}
	
	
}
