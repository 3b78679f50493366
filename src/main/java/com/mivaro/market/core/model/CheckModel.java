/*
 * Serializable holder for one checked value, kept as a String with plain accessors.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

public class CheckModel implements Serializable {
	String isChecked;
	
	public String getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
}
