package com.mivaro.market.util.verification;

/**
 * 获取短信验证码(verifyphoneunique.do)的返回码对应的提示信息
 */
public enum SmsCodeResult {
    SENT("1001", "验证码已发送至手机，请查看！");

    final String code;
    final String message;

    private SmsCodeResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Null or unknown codes give the general failure message.
     */
    public static String messageOf(String code) {
        for (SmsCodeResult result : values()) {
            if (result.code.equals(code)) {
                return result.message;
            }
        }
        return "请求失败，请稍后重试！";
    }
}
