/*
 * Holds one item's title, intro, time range, picture path and web path as strings with plain
 * accessors, and prints them in a labelled form.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

/**
 * 周边信息
 * 
 */
public class SuningSurroundModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String intro;
	private String picPath;
	private String timeRange;
	private String title;
	private String WebPath; // 跳转URL

	public String getIntro() {
		return intro;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public String getTitle() {
		return title;
	}

	public String getWebPath() {
		return WebPath;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWebPath(String webPath) {
		this.WebPath = webPath;
	}

	/**
	 * The printed label is PromotionData, not the class name, and fields appear as title, intro,
	 * timeRange, picPath, WebPath; a null field prints as the word null.
	 */
	@Override
	public String toString() {
		return "PromotionData [title=" + title + ", intro=" + intro
				+ ", timeRange=" + timeRange + ", picPath=" + picPath
				+ ", WebPath=" + WebPath + "]";
	}

}
