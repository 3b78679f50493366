/*
 * Holds one user-account record as plain string fields plus an array of Address objects, with a
 * getter and setter pair for each field. Each accessor reads or writes only its own field, and
 * nothing is checked, so fields can be set in any order. It implements Serializable, so an
 * instance can be passed or stored as a whole. _id starts as an empty string; every other field
 * starts as null until a setter or a deserializer fills it.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

/**
 * 苏宁用户信息
 */

public class StateModel implements Serializable {
    /**
     * _id is the only field with an initial value, so get_id returns an empty string rather than
     * null on a fresh instance; its accessors keep the underscore in their names.
     */
    String _id = "";


    public String getAchive() {
        return achive;
    }

    /**
     * Returns the stored array reference itself, so changes to its elements are seen by this
     * object; null when never set.
     */
    public Address[] getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCustNum() {
        return custNum;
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

    public String getIsBindMobile() {
        return isBindMobile;
    }

    /**
     * isSuccess and the other flag-like fields are strings, not booleans, so callers compare text
     * and must allow null.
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

    public String getLogonPassword() {
        return logonPassword;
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

    public String getResult() {
        return result;
    }

    public String getSex() {
        return sex;
    }

    public String getSnTeck() {
        return snTeck;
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

    /**
     * The balance is held as text and must be parsed before any arithmetic.
     */
    public String getYifubaoBalance() {
        return yifubaoBalance;
    }

    public void setAchive(String achive) {
        this.achive = achive;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through getAddress.
     */
    public void setAddress(Address[] address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSnTeck(String snTeck) {
        this.snTeck = snTeck;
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
     * Stores whatever is passed, so a null here replaces the empty-string default.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * These fields are package-private, so code in the same package can read or write them
     * directly without the setters.
     */
    String snTeck;
    String result;
    String sex;
    String userImageURL;
    String logonPassword;
    String eppStatus;
    String isBindMobile;
    String yifubaoBalance;
    String errorCode;
    String lockFlag;
    Address[] address;
    String userId;
    String phoneNo;
    String logonId;
    String custNum;
    String birthDate;
    String name;
    String userLevel;
    String emailStatus;
    String nickName;
    String isSuccess;
    String achive;
    String errorMessage;

    public String get_id() {
        return _id;
    }

    /**
     * Address is a non-static inner class, so each instance needs an enclosing StateModel to be
     * created; it declares no fields of its own.
     */
    public class Address implements Serializable {
    }
}
