/*
 * Holds one app entry's data as plain fields with getters and setters, extending BaseApkModel.
 * Several getters are aliases over the same field, so one setter feeds more than one accessor. For
 * example, setApkDownloadPath is read back through getApkDownloadPath, getApkCompletePath and
 * getDownLoadpath, and setPackageName through both getPackageName and getApkPackageName. No method
 * checks or converts values, so nulls and zeros pass straight through.
 */
package com.mivaro.market.core.model;

public class ActivityInfoModel extends BaseApkModel {

	private String actintro;

	private String apkDownloadPath;

	private String apkId;

	private String apkLogoPath;
	
	private String apkName;

	private String author;

	/**
	 * downloadNum is an int here, while ApkModel and ApkDetailsModel keep the same count as a
	 * String.
	 */
	private int downloadNum;
	
	private String editor_recommend;

	private String effective_number;

	/**
	 * endtime and lastModified are raw longs; nothing in this class fixes their unit or converts
	 * them.
	 */
	private long endtime;

	private String goods_intro;

	private String iconName;

	private String intro;

	/**
	 * isHD is an int flag, not a boolean; the setter keeps any value it receives as is.
	 */
	private int isHD;

	private long lastModified;

	private String packageName;

	private String prompt;

	private int sales_id;
	private float score;

	private String size;

	private int versionCode;

	private String versionName;
	
	public String getActintro() {
		return actintro;
	}

	/**
	 * Returns the same field as getApkDownloadPath and getDownLoadpath, so a change to how the
	 * download path is stored must keep all three in step.
	 */
	public String getApkCompletePath() {
		return apkDownloadPath;
	}

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	/**
	 * Alias of getApkLogoPath; both read apkLogoPath.
	 */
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
	
	
	/**
	 * Alias of getPackageName; both return packageName.
	 */
	public String getApkPackageName() {
		return packageName;
	}
	public String getApkSize() {
		return size;
	}
	public long getApkSizelong(){
		return 0L;
	}

	/**
	 * Alias of getVersionCode; the int is returned without parsing, unlike ApkModel, which stores
	 * the version code as text.
	 */
	public int getApkVersionCode() {
		return versionCode;
	}

	public String getApkVersionName() {
		return versionName;
	}

	public String getAuthor() {
		return author;
	}

	public String getDownLoadpath() {
		return apkDownloadPath;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public String getEditor_recommend() {
		return editor_recommend;
	}

	public String getEffective_number() {
		return effective_number;
	}

	public long getEndtime() {
		return endtime;
	}

	public String getGoods_intro() {
		return goods_intro;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIntro() {
		return intro;
	}

	public int getIsHD() {
		return isHD;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPrompt() {
		return prompt;
	}

	/**
	 * The getter and setter use the name SalesID while the field is sales_id.
	 */
	public int getSalesID() {
		return sales_id;
	}

	public float getScore() {
		return score;
	}

	public String getSize() {
		return size;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setActintro(String actintro) {
		this.actintro = actintro;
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

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setEditor_recommend(String editor_recommend) {
		this.editor_recommend = editor_recommend;
	}

	public void setEffective_number(String effective_number) {
		this.effective_number = effective_number;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setGoods_intro(String goods_intro) {
		this.goods_intro = goods_intro;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsHD(int isHD) {
		this.isHD = isHD;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setSalesID(int salesID) {
		sales_id = salesID;
	}

	public void setScore(float score) {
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
}
