/*
 * Holds the full detail record of one app, extending BaseApkModel and serializable, and adds a few
 * derived views over its raw fields. getApKDate turns the stored seconds into a formatted date,
 * and getDownLoadpath picks a patch path over the full download path. getScore substitutes a
 * default rating for zero, and getScreenshotList flattens the screenshot map into a list. Most
 * fields have only getters here; setters exist for the patch path, MD5, auto-upgrade and favourite
 * flags, sales fields, channel and ApkAddPath.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApkDetailsModel extends BaseApkModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ApkAddPath apkAddPath;

	private String apkAuthor;

	private String apkDownloadPath;

	private String apkId;

	private String apkLogoPath;

	private String apkMd5;

	private String apkName;

	private String dataSources;
	private String description;

	private String downloadNum;

	private String editor_recommend;

	private boolean favority;
	private String iconName;

	private boolean isAutoUpgrade;

	private long lastModified;

	private String packageName;

	private String patchPath;

	private String people_use;

	private List<String> permission;

	private Plugin plugin;

	private Safe safe;

	private String safetyState;

	private String sales_des;

	private int sales_id;
	private float score;

	/**
	 * getScreenshotList does not use the keys; only the values reach callers.
	 */
	private Map<String, String> screenshotArray;

	private String size;

	private String softfromChannel;

	private Tariff tariff;

	private String updesc;

	private int versionCode;

	private String versionName;

	/**
	 * Sets isAutoUpgrade to false explicitly, the same value the field would have by default.
	 */
	public ApkDetailsModel() {
		isAutoUpgrade = false;
	}

	/**
	 * Treats lastModified as seconds and multiplies it by 1000 into milliseconds, then formats it
	 * as year-month-day in the device's default time zone. For example, 86400 becomes 86400000 ms,
	 * one day after the epoch. The local declared on the next line shadows the field from that
	 * point on.
	 */
	public String getApKDate() {
		long date = lastModified * 1000;
		String lastModified = DateFormat.format("yyyy-MM-dd", date).toString();
		return lastModified;
	}

	public ApkAddPath getApkAddPath() {
		return apkAddPath;
	}

	public String getApkAuthor() {
		return apkAuthor;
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
		return apkMd5;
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
	public long getApkSizelong(){
		return 0L;
	}

	public int getApkVersionCode() {
		return versionCode;
	}

	public String getApkVersionName() {
		return versionName;
	}

	public String getDataSources() {
		return dataSources;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Prefers patchPath when it is neither null nor empty, and otherwise falls back to
	 * apkDownloadPath. For example, patchPath "" with apkDownloadPath set returns the full path.
	 * The first assignment is overwritten in both branches.
	 */
	public String getDownLoadpath() {
		String dowmpath = patchPath;
		if (!TextUtils.isEmpty(patchPath)) {
			dowmpath = patchPath;
		} else {
			dowmpath = apkDownloadPath;
		}
		return dowmpath;
	}

	public String getDownloadNum() {
		return downloadNum;
	}

	public String getEditor_recommend() {
		return editor_recommend;
	}

	public String getIconName() {
		return iconName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPatchPath() {
		return patchPath;
	}

	public String getPeople_use() {
		return people_use;
	}

	public List<String> getPermission() {
		return permission;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public Safe getSafe() {
		return safe;
	}

	public String getSafetyState() {
		return safetyState;
	}

	public String getSalesDes() {
		return sales_des;
	}

	public int getSalesID() {
		return sales_id;
	}

	/**
	 * A stored score of exactly 0, which is also the field's default when no score was set, is
	 * reported as 3.0. Any other value, including negatives, is returned unchanged. toString
	 * prints the raw field, so it can show 0 where this getter shows 3.0.
	 */
	public float getScore() {
		if (score == 0) {
			return 3.0f;
		} else {
			return score;
		}

	}

	/**
	 * Builds a new list on each call from the map's values, in the map's own iteration order. A
	 * null map gives an empty list, and edits to the returned list do not touch the model.
	 */
	public List<String> getScreenshotList() {
		List<String> list = new ArrayList<String>();
		if (null != screenshotArray) {
			for (Map.Entry<String, String> entry : screenshotArray.entrySet()) {
				list.add(entry.getValue());
			}
		}
		return list;
	}

	public String getSize() {
		return size;
	}

	public String getSoftfromChannel() {
		return softfromChannel;
	}

	public Tariff getTariff() {
		return tariff;
	}

	public String getUpdesc() {
		return updesc;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isAutoUpgrade() {
		return isAutoUpgrade;
	}

	public boolean isFavority() {
		return favority;
	}

	public void setApkAddPath(ApkAddPath apkAddPath) {
		this.apkAddPath = apkAddPath;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public void setAutoUpgrade(boolean isAutoUpgrade) {
		this.isAutoUpgrade = isAutoUpgrade;
	}

	public void setFavority(boolean favority) {
		this.favority = favority;
	}

	public void setPatchPath(String patchPath) {
		this.patchPath = patchPath;
	}

	public void setSalesDes(String salesDes) {
		sales_des = salesDes;
	}

	public void setSalesID(int sales) {
		this.sales_id = sales;
	}

	public void setSoftfromChannel(String softfromChannel) {
		this.softfromChannel = softfromChannel;
	}

	/**
	 * Lists only part of the fields; patchPath, apkMd5, plugin, safe, tariff and the sales fields
	 * are left out.
	 */
	@Override
	public String toString() {
		return "SoftInfoData [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
				+ ", apkName=" + apkName + ", score=" + score
				+ ", lastModified=" + lastModified + ", downloadNum="
				+ downloadNum + ", packageName=" + packageName
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", size=" + size + ", apkDownloadPath="
				+ apkDownloadPath + ", apkAuthor=" + apkAuthor
				+ ", safetyState=" + safetyState + ", description="
				+ description + ", dataSources=" + dataSources
				+ ", screenshotArray=" + screenshotArray + ", favority="
				+ favority + ", permission=" + permission + "]";
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing ApkDetailsModel, and
	 * serializing it also writes that outer object.
	 */
	public class ApkAddPath implements Serializable {

		private static final long serialVersionUID = -8120814774663000965L;
		private String patchsize;
		private String path;

		public String getPatchsize() {
			return patchsize;
		}

		public String getPath() {
			return path;
		}

		public void setPatchsize(String patchsize) {
			this.patchsize = patchsize;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}
}
