package com.mivaro.market.util.verification;

/**
 * Answers of the verification code check that comes before registration.
 */
public enum VerifyCodeResult {
	PASSED("1002", "验证通过"),
	FAILED(null, "验证码错误或已失效，请重新获取！");

	private final String code;
	private final String message;

	VerifyCodeResult(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The message of a return code; an unknown or missing code gives the failure message. */
	public static String messageOf(String code) {
		for (VerifyCodeResult result : values()) {
			if (result.code != null && result.code.equals(code)) {
				return result.message;
			}
		}
		return FAILED.message;
	}
}
