/*
 * Carries one user account's identity, login, contact, membership, balance and status fields as
 * private strings, plus a list of UserAddress entries, with a getter and setter each and a
 * one-line toString. Unlike StateModel it is not Serializable and holds addresses in a List rather
 * than an array. It adds memberCardNo, internalNum and accountNo, and leaves out custNum, snTeck,
 * result, achive and _id. Every field starts as null, and no method validates or converts a value.
 */
package com.mivaro.market.core.model;

import java.util.List;

public class UserBean {

	private String errorCode;
	private String userId;
	private String userLevel;
	private String userImageURL;
	private String logonId;
	private String logonPassword;
	private String name;
	private String nickName;
	private String sex;
	private String birthDate;
	private String phoneNo;
	private String memberCardNo;
	private String internalNum;
	/**
	 * The balance is a string; parse it before arithmetic and expect null when it was never set.
	 */
	private String yifubaoBalance;
	private String eppStatus;
	private String accountNo;
	private String lockFlag;
	private String isBindMobile;
	private String emailStatus;
	/**
	 * address is the only non-string field; its getter and setter pass the list reference through
	 * unchanged, so edits made through either side are shared.
	 */
	private List<UserAddress> address;
	/**
	 * isSuccess, like isBindMobile and lockFlag, is kept as text, so callers compare strings and
	 * must allow null.
	 */
	private String isSuccess;
	private String errorMessage;
	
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
	public String getIsSuccess() {
		return isSuccess;
	}
	public String getLockFlag() {
		return lockFlag;
	}
	public String getLogonId() {
		return logonId;
	}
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
	public String getUserId() {
		return userId;
	}
	public String getUserImageURL() {
		return userImageURL;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getYifubaoBalance() {
		return yifubaoBalance;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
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
	/**
	 * Lists every field in declaration order; a null field prints as null, and the address list
	 * prints through List.toString, which calls each UserAddress element's own toString.
	 */
	@Override
	public String toString() {
		return "UserBean [errorCode=" + errorCode + ", userId=" + userId + ", userLevel=" + userLevel
				+ ", userImageURL=" + userImageURL + ", logonId=" + logonId + ", logonPassword=" + logonPassword
				+ ", name=" + name + ", nickName=" + nickName + ", sex=" + sex + ", birthDate=" + birthDate
				+ ", phoneNo=" + phoneNo + ", memberCardNo=" + memberCardNo + ", internalNum=" + internalNum
				+ ", yifubaoBalance=" + yifubaoBalance + ", eppStatus=" + eppStatus + ", accountNo=" + accountNo
				+ ", lockFlag=" + lockFlag + ", isBindMobile=" + isBindMobile + ", emailStatus=" + emailStatus
				+ ", address=" + address + ",isSuccess=" + isSuccess + ",errorMessage=" + errorMessage + "]";
	}
}
