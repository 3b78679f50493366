/*
 * Serializable record for one promotion banner: five strings for title, intro, time range, picture
 * path and web path, each stored as given.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

/**
 * 推广栏
 */
public class PromotionData implements Serializable {

	/**
	 * Fixed so Java serialization does not derive the version from the class structure.
	 */
	private static final long serialVersionUID = 1L;

	private String title;// 标题
	private String intro;// 简介
	private String timeRange;// 时间段
	private String picPath;// 图片路径
	private String WebPath;// 网页路径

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
	 * Prints all five fields; timeRange appears as the raw string, not parsed into times.
	 */
	@Override
	public String toString() {
		return "PromotionData [title=" + title + ", intro=" + intro
				+ ", timeRange=" + timeRange + ", picPath=" + picPath
				+ ", WebPath=" + WebPath + "]";
	}

}
