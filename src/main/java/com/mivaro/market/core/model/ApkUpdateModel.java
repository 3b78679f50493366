/*
 * Describes one available app update, extending BaseApkModel and serializable: version, sizes,
 * MD5, full and patch download paths, plus user-side flags for selection, ignoring and Wi-Fi auto
 * download. Identity is by package name: equals and hashCode both use packageName, so two updates
 * for the same package count as one entry in sets and maps, whatever their other fields.
 * getDownLoadpath chooses the patch when one is set, and toString dumps the fields as JSON via
 * Gson.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.db.annotation.PrimaryKey;

import java.io.Serializable;

public class ApkUpdateModel extends BaseApkModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean allUpdate;

	private String apkDownloadPath;

	@PrimaryKey
	private String apkId;

	private String apkMd5;

	private String apkName;

	private String apkPatchPath;

	private String apkSize;

	/**
	 * The numeric size, held alongside the apkSize text; getApkSizeLong and getApkSizelong both
	 * return it.
	 */
	private long apkSizeLong;

	private boolean checked = false;

	private String currentVersionName;

	private int flag;

	private boolean ignore;

	// 前台主页用户是否忽略升级
	private boolean isIgnoredAtFrontPage;

	// wifi网络自动下载标记
	private boolean isFromWifiAutoDownload = false;

	private long lastModified;

	private String packageName;

	private long patchSize;
	
	private String updescText;

	private int versionCode;

	private String versionName;
	
	
	/**
	 * A null or non-ApkUpdateModel argument falls through to the superclass check. For two
	 * ApkUpdateModel objects, matching package names make them equal, for example two updates for
	 * "com.example.app" with different apkIds; otherwise the superclass decides. This must stay
	 * consistent with hashCode below.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o || !(o instanceof ApkUpdateModel)) {
			return super.equals(o);
		}
		if (this.packageName.equals(((ApkUpdateModel) o).getPackageName())) {
			return true;
		}
		return super.equals(o);
	}

	/**
	 * Hashes by packageName so objects that are equal by package land in the same bucket; with a
	 * null package name it falls back to the superclass hash.
	 */
	@Override
	public int hashCode() {
		return packageName == null ? super.hashCode() : packageName.hashCode();
	}

	@Override
	public String getApkCompletePath() {
		return apkDownloadPath;
	}

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	/**
	 * Returns null because this model stores no icon path.
	 */
	@Override
	public String getApkIconPath() {
		return null;
	}

	@Override
	public String getApkId() {
		return apkId;
	}

	/**
	 * getApkMD5 and getApkMd5 both return apkMd5.
	 */
	public String getApkMD5() {
		return apkMd5;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	@Override
	public String getApkName() {
		return apkName;
	}

	@Override
	public String getApkPackageName() {
		return packageName;
	}

	public String getApkPatchPath() {
		return apkPatchPath;
	}

	@Override
	public String getApkSize() {
		return apkSize;
	}

	public long getApkSizeLong() {
		return apkSizeLong;
	}
	
	@Override
	public long getApkSizelong() {
		return apkSizeLong;
	}

	@Override
	public int getApkVersionCode() {
		return versionCode;
	}

	@Override
	public String getApkVersionName() {
		return versionName;
	}

	public String getCurrentVersionName() {
		return currentVersionName;
	}

	/**
	 * Uses apkPatchPath unless it is null or empty, in which case it returns apkDownloadPath.
	 */
	public String getDownLoadpath() {
		return TextUtils.isEmpty(apkPatchPath) ? apkDownloadPath : apkPatchPath;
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

	/**
	 * Always reports sales id 0, since this model has no sales field.
	 */
	public int getSalesID() {
		return 0;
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

	public boolean isFromWifiAutoDownload() {
		return isFromWifiAutoDownload;
	}

	public boolean isIgnore() {
		return ignore;
	}

	public boolean isIgnoredAtFrontPage() {
		return isIgnoredAtFrontPage;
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

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFromWifiAutoDownload(boolean isFromWifiAutoDownload) {
		this.isFromWifiAutoDownload = isFromWifiAutoDownload;
	}

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	public void setIgnoredAtFrontPage(boolean isIgnoredAtFrontPage) {
		this.isIgnoredAtFrontPage = isIgnoredAtFrontPage;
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
	 * Gson writes every non-static, non-transient field, so the JSON also includes user flags such
	 * as checked and ignore.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		String jsonstr = gson.toJson(this);
		return jsonstr;
	}
}
