/*
 * Holds one banner ad entry as a plain mutable bean: two picture paths, the linked apk's name and
 * id, an integer activities value, a special id and name, and an HTML5 address. Each field has an
 * unchecked getter and setter, and toString renders the whole object as JSON.
 */
package com.mivaro.market.core.model;

import com.google.gson.Gson;

/**
 *@category 横幅广告数据
 */
public class BannerAdsModel {
	private String bigPicPath;
	private String picPath;
	private String apkName;
	private String apkId;
	private int activities;
	private String specialId;
	private String specialName;
	private String html5_url;
	
	public int getActivities() {
		return activities;
	}
	public String getApkId() {
		return apkId;
	}
	public String getApkName() {
		return apkName;
	}
	
	public String getBigPicPath() {
		return bigPicPath;
	}

	public String getHtml5_url() {
		return html5_url;
	}
	
	public String getPicPath() {
		return picPath;
	}
	public String getSpecialId() {
		return specialId;
	}
	
	public String getSpecialName() {
		return specialName;
	}
	public void setActivities(int activities) {
		this.activities = activities;
	}
	public void setApkId(String apkId) {
		this.apkId = apkId;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	
	public void setHtml5_url(String html5_url) {
		this.html5_url = html5_url;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}
	@Override
	public String toString() {
		// A new Gson is built on each call; by Gson's default, null String fields are left out of
		// the JSON, while activities always appears because an int defaults to 0.
		return new Gson().toJson(this);
	}
}
