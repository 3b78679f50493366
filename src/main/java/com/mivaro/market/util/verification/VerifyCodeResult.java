package com.mivaro.market.util.verification;

/**
 * 校验短信验证码(validateauthcode.do)的返回码对应的提示信息
 */
public enum VerifyCodeResult {
    VERIFIED("1002", "验证码正确");

    final String code;
    final String message;

    private VerifyCodeResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Null or unknown codes mean the typed code was not accepted.
     */
    public static String messageOf(String code) {
        for (VerifyCodeResult result : values()) {
            if (result.code.equals(code)) {
                return result.message;
            }
        }
        return "校验码错误，请重新输入！";
    }
}
