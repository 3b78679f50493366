/*
 * Carries a success marker plus an error code and message, all as strings, so callers compare text
 * rather than test a boolean.
 */
package com.mivaro.market.json.bean;

public class StateBean {
	private String isSuccess;
	private String errorCode;
	private String errorMessage;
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
		// The label printed for errorMessage is errorDesc, so this output uses a different name
		// than the field and its accessors.
		return "StateBean [isSuccess=" + isSuccess + ", errorCode=" + errorCode
				+ ", errorDesc=" + errorMessage + "]";
	}
	
	
}
