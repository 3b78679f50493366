/*
 * Groups one app category or channel: its id, name, icons, a count kept as a String, and a list of
 * ApkModel entries in hotsoft. Serializing it also writes each ApkModel in the list. That works
 * because ApkModel is Serializable, provided the List passed to setHotsoft is itself serializable.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;
import java.util.List;

public class AppClassModel implements Serializable{
	/**	版本号*/	
	private static final long serialVersionUID = 1L;
	private String cateIcon;
	private String channelIcon;
	private String channelId;
	private String channelName;
	private String soft_count;
	private List<ApkModel> hotsoft;
	
	public String getCateIcon() {
		return cateIcon;
	}
	public String getChannelIcon() {
		return channelIcon;
	}
	public String getChannelId() {
		return channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public List<ApkModel> getHotsoft() {
		return hotsoft;
	}
	public String getSoft_count() {
		return soft_count;
	}
	public void setCateIcon(String cateIcon) {
		this.cateIcon = cateIcon;
	}
	public void setChannelIcon(String channelIcon) {
		this.channelIcon = channelIcon;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setHotsoft(List<ApkModel> hotsoft) {
		this.hotsoft = hotsoft;
	}
	public void setSoft_count(String soft_count) {
		this.soft_count = soft_count;
	}
	
	
}
