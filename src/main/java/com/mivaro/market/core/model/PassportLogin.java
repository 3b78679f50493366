/*
 * Reads the reply of a passport login call from a JSONObject into flags and counters. Each key is
 * read only when present, so absent keys leave the Java defaults: false, null or 0.
 * getErrorMessage turns the stored error code into a message resource id through LoginErrorCode.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.util.LoginErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * passport的worklow login接口
 * 
 */
public class PassportLogin {
    private boolean success;
    private String errorCode;
    private int remainTimes;
    private boolean needVerifyCode;
    private boolean tgtTimeoutOrKickoff;

    public PassportLogin(JSONObject jo) throws JSONException {
        // A key that is present but holds the wrong type makes its getter throw JSONException,
        // which this constructor passes on to the caller.
        if (jo.has("success")) {
            this.success = jo.getBoolean("success");
        }
        if (jo.has("roleType")) {
        }
        if (jo.has("errorCode")) {
            this.errorCode = jo.getString("errorCode");
        }
        if (jo.has("remainTimes")) {
            this.remainTimes = jo.getInt("remainTimes");
        }
        if (jo.has("needVerifyCode")) {
            this.needVerifyCode = jo.getBoolean("needVerifyCode");
        }
        // The key read is tgTimeoutOrKickoff, spelled differently from the field; only that exact
        // key sets the flag.
        if (jo.has("tgTimeoutOrKickoff")) {
            this.tgtTimeoutOrKickoff = jo.getBoolean("tgTimeoutOrKickoff");
        }
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public int getErrorMessage() {
        // Returns an int resource id, not text; with no errorCode in the reply the lookup receives
        // null.
        return LoginErrorCode.getMessageResIdByCode(this.errorCode);
    }

    public int getRemainTimes() {
        return this.remainTimes;
    }

    public boolean isNeedVerifyCode() {
        return this.needVerifyCode;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isTgtTimeoutOrKickoff() {
        return this.tgtTimeoutOrKickoff;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
