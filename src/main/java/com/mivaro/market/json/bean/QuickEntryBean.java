/*
 * Serializable description of one quick entry: type, name, value and logo path, all strings stored
 * without checks.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

/**
 * Has no toString override, so logging an instance shows only the default class name and hash
 * form.
 */
public class QuickEntryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String entryType; // 入口类型
	private String entryName;// 入口名称
	private String entryValue;// 入口值
	private String entryLogo;// 入口图标路径

	public String getEntryLogo() {
		return entryLogo;
	}

	public String getEntryName() {
		return entryName;
	}

	public String getEntryType() {
		return entryType;
	}

	public String getEntryValue() {
		return entryValue;
	}

	public void setEntryLogo(String entryLogo) {
		this.entryLogo = entryLogo;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public void setEntryValue(String entryValue) {
		this.entryValue = entryValue;
	}

}
