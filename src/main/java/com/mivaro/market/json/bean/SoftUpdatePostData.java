/*
 * Holds a device identifier, a count and a list of string rows, read and written through plain
 * accessors.
 */
package com.mivaro.market.json.bean;

import java.util.List;

public class SoftUpdatePostData {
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

	/**
	 * Keeps the caller's list reference, and apkSum is set on its own, so nothing here ties the
	 * count to this list's size.
	 */
	public void setApkInfo(List<List<String>> apkInfo) {
		this.apkInfo = apkInfo;
	}

	public void setApkSum(int apkSum) {
		this.apkSum = apkSum;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	@Override
	public String toString() {
		return "SoftUpdatePostData [imei=" + imei + ", apkSum=" + apkSum
				+ ", apkInfo=" + apkInfo + "]";
	}

}
