/*
 * Serializable update-check data: a device IMEI, an apk count and apk details as a list of string
 * lists; the count is set separately and is not derived from the list's size.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;
import java.util.List;

/**
 *@category 检查升级的数据model
 */
public class CheckUpdateModel implements Serializable {
	
	private String imei;
	private int apkSum;
	private List<List<String>> apkInfo;
	public List<List<String>> getApkInfo() {
		return apkInfo;
	}
	public int getApkSum() {
		return apkSum;
	}
	public String getImei() {
		return imei;
	}
	public void setApkInfo(List<List<String>> apkInfo) {
		this.apkInfo = apkInfo;
	}
	public void setApkSum(int apkSum) {
		this.apkSum = apkSum;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	
}
