/*
 * Holds a status reply as three strings: whether the call succeeded, an error code and an error
 * message. isSuccess is text rather than a boolean, so callers compare its value themselves;
 * toString labels the message as errorDesc.
 */
package com.mivaro.market.core.model;

/**
 * 状态返回对象
 * 
 */
public class StateBean {

    /**
     * These accessors read fields declared at the end of the class; their place in the source does
     * not affect use.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "StateBean [isSuccess=" + this.isSuccess + ", errorCode="
                + this.errorCode + ", errorDesc=" + this.errorMessage + "]";
    }

    /**
     * 是否成功
     */
    private String isSuccess;

    private String errorCode;

    /**
     * 提示消息
     */
    private String errorMessage;
}
