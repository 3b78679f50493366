/*
 * Binding result codes as the server sends them; BindCallback compares SUCCESSFUL.code with the
 * reply's CODE field.
 */
package com.mivaro.market.util;

//绑定工号返回结果对应处理信息
public enum ResultCode {
	UNKNOWN(      "-1"),     //未知错误
	SUCCESSFUL(   "1000"),
	DEVICE_BINDED_ALREADY("1001"),
	SOME_PARAMS_EMPTY("1002"),
	ERRO_ACCOUNT_PATTERN("1003"),
	USER_NOT_EXSIT("1004");
	
	public final String code ;
	
	private ResultCode (String code){
		this.code = code;
	}
}
