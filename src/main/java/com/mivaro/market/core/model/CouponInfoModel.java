/*
 * Plain bean for one coupon: the amount as text, start and end times as longs, a number, a remark
 * and an intro.
 */
package com.mivaro.market.core.model;

/**
 *@category 领取的优惠券信息实体
 */
public class CouponInfoModel {
	private String money;
	/**
	 * No check keeps starttime before endtime; both are 0 until set.
	 */
	private long endtime;
	private long starttime;
	private String remark;
	private String number;
	private String intro;
	public long getEndtime() {
		return endtime;
	}
	public String getIntro() {
		return intro;
	}
	public String getMoney() {
		return money;
	}
	public String getNumber() {
		return number;
	}
	
	public String getRemark() {
		return remark;
	}
	public long getStarttime() {
		return starttime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	
}
