/*
 * Holds one gallery entry's picture paths alongside an app id and a special's id and name, all
 * strings set independently. Nothing here requires any particular combination of them to be
 * filled.
 */
package com.mivaro.market.json.bean;

public class TopGalleryData {
	private String picPath;
	private String apkId;
	private String specialId;
	private String specialName;
	private String bigPicPath;
	private String specailImg;
	
	
	/**
	 * The name specailImg is used with this spelling by the field, its accessors and toString, so
	 * any bound key or property must match that spelling.
	 */
	public String getSpecailImg() {
		return specailImg;
	}
	public void setSpecailImg(String specailImg) {
		this.specailImg = specailImg;
	}
	public String getApkId() {
		return apkId;
	}
	public String getBigPicPath() {
		return bigPicPath;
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
	public void setApkId(String apkId) {
		this.apkId = apkId;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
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
		// Prints all six fields, with unset ones shown as the text null.
		return "TopGalleryData [picPath=" + picPath + ", apkId=" + apkId
				+ ", specialId=" + specialId + ", specialName=" + specialName
				+ ", bigPicPath=" + bigPicPath + ", specailImg=" + specailImg
				+ "]";
	}
}
