/*
 * Holds one special's identifier, name, description and three picture paths as strings, each with
 * a plain getter and setter. Every field stays null until its setter runs.
 */
package com.mivaro.market.json.bean;

/**
 * Unlike SoftlistData and SystemNoticeData, this class does not implement Serializable, so Java
 * object serialization rejects it as it stands.
 */
public class SpecialData {
	private String specialId;
	private String specialName;
	private String specialLogoPath;
	private String specialPicPath;
	private String bigPicPath;
	private String description;
	public String getBigPicPath() {
		return bigPicPath;
	}
	public String getDescription() {
		return description;
	}
	public String getSpecialId() {
		return specialId;
	}
	public String getSpecialLogoPath() {
		return specialLogoPath;
	}
	public String getSpecialName() {
		return specialName;
	}
	public String getSpecialPicPath() {
		return specialPicPath;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public void setSpecialLogoPath(String specialLogoPath) {
		this.specialLogoPath = specialLogoPath;
	}
	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}
	public void setSpecialPicPath(String specialPicPath) {
		this.specialPicPath = specialPicPath;
	}
	@Override
	public String toString() {
		// All six fields are printed in declaration order, and string concatenation shows unset
		// ones as the text null.
		return "SpecialData [specialId=" + specialId + ", specialName="
				+ specialName + ", specialLogoPath=" + specialLogoPath
				+ ", specialPicPath=" + specialPicPath + ", bigPicPath="
				+ bigPicPath + ", description=" + description + "]";
	}

	
}
