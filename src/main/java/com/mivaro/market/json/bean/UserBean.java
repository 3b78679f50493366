/*
 * Holds one user's profile, account, contact and status values as strings plus a list of
 * addresses. Each field has one getter and one setter, with no validation or conversion. The
 * errorCode, isSuccess and errorMessage fields carry an outcome alongside the profile data, using
 * the same three names as StateBean.
 */
package com.mivaro.market.json.bean;

import java.util.List;

/**
 * 用户信息
 */
public class UserBean {
	/**
	 * Stored as a String like the other status values, so codes are compared as text; an unset
	 * code is null.
	 */
	private String errorCode;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 用户等级
	 */
	private String userLevel;
	/**
	 * 头像地址
	 */
	private String userImageURL;
	/**
	 * 用户登录名
	 */
	private String logonId;
	/**
	 * 用户登录密码
	 */
	private String logonPassword;
	/**
	 * 用户名称
	 */
	private String name;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 用户性别
	 */
	private String sex;
	/**
	 * 客户生日
	 */
	private String birthDate;
	/**
	 * 绑定手机号
	 */
	private String phoneNo;
	/**
	 * 会员卡号
	 */
	private String memberCardNo;
	/**
	 * 会员账户
	 */
	private String internalNum;
	/**
	 * 易付宝余额
	 */
	private String yifubaoBalance;
	/**
	 * 是否激活
	 */
	private String eppStatus;
	/**
	 * 账户号
	 */
	private String accountNo;
	/**
	 * 锁定标志
	 */
	private String lockFlag;
	/**
	 * 字段名称：是否绑定手机号
	 */
	private String isBindMobile;
	/**
	 * 邮箱字段
	 */
	private String emailStatus;
	/**
	 * 联系地址
	 */
	private List<UserAddress> address;

	/**
	 * 是否成功
	 */
	private String isSuccess;
	/**
	 * 失败原因
	 */
	private String errorMessage;

	/**
	 * Every getter returns its field as stored, so an unset field gives null rather than an empty
	 * string or a default.
	 */
	public String getAccountNo() {
		return accountNo;
	}

	public List<UserAddress> getAddress() {
		return address;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getEmailStatus() {
		return emailStatus;
	}

	public String getEppStatus() {
		return eppStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getInternalNum() {
		return internalNum;
	}

	public String getIsBindMobile() {
		return isBindMobile;
	}

	/**
	 * isSuccess is a String rather than a boolean, so the JavaBeans property is named isSuccess
	 * and its getter is getIsSuccess, not isSuccess().
	 */
	public String getIsSuccess() {
		return isSuccess;
	}

	public String getLockFlag() {
		return lockFlag;
	}

	public String getLogonId() {
		return logonId;
	}

	/**
	 * Returns the password string exactly as it was set.
	 */
	public String getLogonPassword() {
		return logonPassword;
	}

	public String getMemberCardNo() {
		return memberCardNo;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * userId, like the other identifiers here, is a String and is not checked for form or
	 * presence.
	 */
	public String getUserId() {
		return userId;
	}

	public String getUserImageURL() {
		return userImageURL;
	}

	public String getUserLevel() {
		return userLevel;
	}

	/**
	 * The balance is kept as a String, so any numeric use requires parsing it outside this class.
	 */
	public String getYifubaoBalance() {
		return yifubaoBalance;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are seen through
	 * getAddress.
	 */
	public void setAddress(List<UserAddress> address) {
		this.address = address;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}

	public void setEppStatus(String eppStatus) {
		this.eppStatus = eppStatus;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setInternalNum(String internalNum) {
		this.internalNum = internalNum;
	}

	public void setIsBindMobile(String isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}

	public void setLogonId(String logonId) {
		this.logonId = logonId;
	}

	public void setLogonPassword(String logonPassword) {
		this.logonPassword = logonPassword;
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * sex is free text; no set of allowed values is enforced here.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImageURL(String userImageURL) {
		this.userImageURL = userImageURL;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setYifubaoBalance(String yifubaoBalance) {
		this.yifubaoBalance = yifubaoBalance;
	}

	@Override
	public String toString() {
		// Prints every field, including logonPassword and yifubaoBalance, and address is rendered
		// by the list's own toString. The last two entries use ",isSuccess=" and ",errorMessage="
		// without the space the other entries have.
		return "UserBean [errorCode=" + errorCode + ", userId=" + userId
				+ ", userLevel=" + userLevel + ", userImageURL=" + userImageURL
				+ ", logonId=" + logonId + ", logonPassword=" + logonPassword
				+ ", name=" + name + ", nickName=" + nickName + ", sex=" + sex
				+ ", birthDate=" + birthDate + ", phoneNo=" + phoneNo
				+ ", memberCardNo=" + memberCardNo + ", internalNum="
				+ internalNum + ", yifubaoBalance=" + yifubaoBalance
				+ ", eppStatus=" + eppStatus + ", accountNo=" + accountNo
				+ ", lockFlag=" + lockFlag + ", isBindMobile=" + isBindMobile
				+ ", emailStatus=" + emailStatus + ", address=" + address
				+ ",isSuccess=" + isSuccess + ",errorMessage=" + errorMessage
				+ "]";
	}

}
