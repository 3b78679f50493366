/*
 * Exposes a fee description and its check result read-only, substituting a fixed placeholder while
 * no result is present.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 资费信息
 * 
 */
public class Tariff implements Serializable {
	private static final long serialVersionUID = 1L;
	private String desc;
	private String result;

	/**
	 * Both getters test result, not desc, so a set desc stays hidden until result is non-empty.
	 */
	public String getDesc() {
		return TextUtils.isEmpty(result) ? "未检测" : desc;
	}

	public String getResult() {
		return TextUtils.isEmpty(result) ? "未检测" : result;
	}
}
