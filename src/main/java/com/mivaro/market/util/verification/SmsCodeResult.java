package com.mivaro.market.util.verification;

/**
 * Answers of the SMS verification code request.
 */
public enum SmsCodeResult {
	SENT("1001", "验证码已发送至手机，请查看！"),
	FAILED(null, "获取验证码失败，请稍后重试！");

	private final String code;
	private final String message;

	SmsCodeResult(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The message of a return code; an unknown or missing code gives the failure message. */
	public static String messageOf(String code) {
		for (SmsCodeResult result : values()) {
			if (result.code != null && result.code.equals(code)) {
				return result.message;
			}
		}
		return FAILED.message;
	}
}
