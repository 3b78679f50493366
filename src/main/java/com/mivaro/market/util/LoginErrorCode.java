/*
 * Maps login error codes to the string resources for the messages shown to the user. Each constant
 * pairs a code text with a resource id, and getMessageResIdByCode scans them in declaration order.
 */
package com.mivaro.market.util;

import com.mivaro.market.R;

public enum LoginErrorCode {
    E4700A40("E4700A40", R.string.E4700A40),
    E4700440("E4700440", R.string.E4700440),
    E4700451("E4700451", R.string.E4700451),
    E4700A37("E4700A37", R.string.E4700A37),
    E4700464("E4700464", R.string.E4700464),
    E4700480("E4700480", R.string.E4700480),
    E4700000("E4700000", R.string.E4700000),
    E4700013("E4700013", R.string.E4700013),
    E4700450("E4700450", R.string.alert_titile_remained_not_much),
    E4700456("E4700456", R.string.E4700456),
    E4700443("E4700443", R.string.E4700443),
    E4700B02("E4700B02", R.string.E4700B02),
    serviceNotAvailable("serviceNotAvailable", R.string.serviceNotAvailable),
    /**
     * Codes may contain dots that the constant names leave out, so lookup compares the code field,
     * not name().
     */
    badPasswordmsg1("badPassword.msg1", R.string.badPasswordmsg1),
    badPasswormsg2("badPassword.msg2", R.string.badPasswordmsg2),
    badVerifyCode("badVerifyCode", R.string.badVerifyCode),
    lockedByManual("lockedByManual", R.string.lockedByManual),
    lockedBySystem("lockedBySystem", R.string.lockedBySystem),
    needVerifyCode("needVerifyCode", R.string.needVerifyCode),
    unsupportedCredentials("unsupportedCredentials", R.string.unsupportedCredentials),
    uncategorized("uncategorized", R.string.uncategorized),
    badPwdOfNotBindingMemberCardmsg1("badPwdOfNotBindingMemberCard.msg1", R.string.badPwdOfNotBindingMemberCardmsg1),
    badPwdOfNotBindingMemberCardmsg2("badPwdOfNotBindingMemberCard.msg2", R.string.badPwdOfNotBindingMemberCardmsg2),
    notOnlineMember("notOnlineMember", R.string.notOnlineMember);
    String code;
    int messageResId;

    private LoginErrorCode(String code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Case-insensitive linear search in which the first match wins. Example: "e4700a40" returns
     * the E4700A40 message, while null or an unknown code falls through to the network error
     * message, because equalsIgnoreCase(null) is false.
     */
    public static int getMessageResIdByCode(String code) {
        for (LoginErrorCode error : values()) {
            if (error.code.equalsIgnoreCase(code)) {
                return error.messageResId;
            }
        }
        return R.string.networkerror;
    }
}
