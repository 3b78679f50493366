/*
 * Holds an app's list entry, extending BaseApkModel and serializable, with nearly every value kept
 * as a String, including counts, score, version code and timestamps. Only getApkVersionCode
 * converts text to a number. A selection state starts unchecked and, besides sales_id, is the one
 * value that can be changed through a setter. toString emits the object as JSON through Gson.
 */
package com.mivaro.market.core.model;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * apk实体类
 */
public class ApkModel extends BaseApkModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String apkDownloadPath;
	private String apkId;
	private String apkLogoPath;
	private String apkName;
	private String author;
	private String catename;
	private String client;
	private String downloadNum;
	private String editor_recommend;
	private String gid;
	private String iconName;
	private String isHD;
	private String lastModified;
	private String packageName;
	private int sales_id;
	private String score;
	private String size;
	private String time;
	private String username;
	private String versionCode;
	private String versionName;
	private CheckStatus checkStatus;
	
	public ApkModel(){
		// 默认不选中
		checkStatus = CheckStatus.CHECK_FALSE;
	}

	public String getApkCompletePath() {
		return apkDownloadPath;
	}

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	public String getApkIconPath() {
		return apkLogoPath;
	}

	public String getApkId() {
		return apkId;
	}

	public String getApkLogoPath() {
		return apkLogoPath;
	}

	public String getApkMD5() {
		return null;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkPackageName() {
		return packageName;
	}

	public String getApkSize() {
		return size;
	}

	public long getApkSizelong() {
		return 0L;
	}

	/**
	 * Parses versionCode as a decimal int. Text that is not a plain integer, such as "1.2" or an
	 * empty string, is logged under the "debug" tag and reported as 0, so callers cannot tell a
	 * bad value from a real code of 0.
	 */
	public int getApkVersionCode() {
		int versionCodeRetrun;
		try {
			versionCodeRetrun = Integer.valueOf(versionCode);
		} catch (NumberFormatException e) {
			Log.e("debug", e.getMessage());
			versionCodeRetrun = 0;
		}
		return versionCodeRetrun;
	}

	public String getApkVersionName() {
		return versionName;
	}

	public String getAuthor() {
		return author;
	}

	public String getCateName() {
		return catename;
	}

	public CheckStatus getCheckStatus() {
		return checkStatus;
	}

	public String getClient() {
		return client;
	}

	public String getDownLoadpath() {
		return apkDownloadPath;

	}

	public String getDownloadNum() {
		return downloadNum;
	}

	public String getEditor_recommend() {
		return editor_recommend;
	}

	public String getGid() {
		return gid;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIsHD() {
		return isHD;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSalesID() {
		return sales_id;
	}

	public String getScore() {
		return score;
	}

	public String getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}

	public String getUsername() {
		return username;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
	
	public void setCheckStatus(CheckStatus checkStatus) {
		this.checkStatus = checkStatus;
	}
	
	public void setSalesID(int salesID) {
		sales_id = salesID;
	}

	/**
	 * Gson serializes every non-static, non-transient field by reflection, including checkStatus,
	 * so adding a field also changes this output.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		String jsonstr = gson.toJson(this);
		return jsonstr;
	}
}
