/*
 * Holds one listed app entry: identity, version, display, download and user fields. Each field has
 * its own accessor, with no checks or derived values. Numeric fields read as zero and object
 * references as null until they are set.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

public class SoftlistData implements Serializable{

	/**
	 * Fixing the ID at 1 lets serialized instances still load after fields are added or removed.
	 * Fields added later come back at their default values.
	 */
	private static final long serialVersionUID = 1L;
	private String apkId;
	private String apkLogoPath;
	private String apkName;
	private float score;
	private long lastModified;
	private long downloadNum;
	private String packageName;
	private int versionCode;
	private String versionName;
	/**
	 * size is a String, so any unit or formatting comes from whoever sets it; nothing here parses
	 * it.
	 */
	private String size;
	private String apkDownloadPath;
	private String downloadid;// 下载任务ID
	private int flag;
	/**
	 * The explicit false matches the default a boolean field already has, so isDownload() returns
	 * false until setDownload(true) is called.
	 */
	private boolean isDownload = false;
	private String iconName;
	private String editor_recommend;
	private boolean isChecked;
	private String username;
	private String time;
	private String client;
	private int totalNum;//礼包总数
	
	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	public String getApkId() {
		return apkId;
	}

	public String getApkLogoPath() {
		return apkLogoPath;
	}

	public String getApkName() {
		return apkName;
	}

	public String getClient() {
		return client;
	}

	public long getDownloadNum() {
		return downloadNum;
	}

	/**
	 * This accessor pair names the JavaBeans property downloadedid, while the field is downloadid.
	 * Tools that bind by accessor and tools that bind by field therefore see different names.
	 */
	public String getDownloadedid() {
		return downloadid;
	}

	public String getEditor_recommend() {
		return editor_recommend;
	}

	public int getFlag() {
		return flag;
	}

	public String getIconName() {
		return iconName;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getPackageName() {
		return packageName;
	}

	public float getScore() {
		return score;
	}

	public String getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public String getUsername() {
		return username;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Under JavaBeans naming, isChecked() and setChecked() form the boolean property checked, and
	 * isDownload() with setDownload() form download.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setApkDownloadPath(String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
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

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void setDownloadNum(long downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setDownloadedid(String downloadid) {
		this.downloadid = downloadid;
	}

	public void setEditor_recommend(String editor_recommend) {
		this.editor_recommend = editor_recommend;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// Only the fields from apkId through isDownload are printed. downloadid, iconName,
		// editor_recommend, isChecked, username, time, client and totalNum are left out, so output
		// from this method does not show them.
		return "SoftlistData [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
				+ ", apkName=" + apkName + ", score=" + score
				+ ", lastModified=" + lastModified + ", downloadNum="
				+ downloadNum + ", packageName=" + packageName
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", size=" + size + ", apkDownloadPath="
				+ apkDownloadPath + ", flag=" + flag + ", isDownload="
				+ isDownload + "]";
	}

}
