/*
 * Carries one ad's apk id, picture paths, description and special name as strings, each with a
 * plain getter and setter and no checks. The fields are package-private, so other classes in this
 * package can also read and write them directly.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdModel implements Serializable {
	
	String apkId;
	String bigPicPath;
	String description;
	String picPath;
	String specialName;
	
	public AdModel(JSONObject model) {

	}

	public String getApkId() {
		return apkId;
	}

	public String getBigPicPath() {
		return bigPicPath;
	}

	public String getDescription() {
		return description;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setApkId(String apkId) {
		this.apkId = apkId;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}
	
}
