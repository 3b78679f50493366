/*
 * Wraps one server reply: the constructor parses a JSON string into a result code, message, error
 * code and data object, and the getters hand back empty values instead of null. Result starts at
 * -1 and stays at that failure value when the string is empty or parsing fails. Two login-related
 * error codes are rewritten to result 409 with a fixed message, so callers can test one number for
 * the logged-out case. The tag is only set and read by callers, to mark the request a reply
 * belongs to.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网络请求返回数据封装
 * 
 */
public class NetworkBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 返回的结果集
     */
    private JSONObject data;
    /**
     * 服务器返回的错误码，目前只处理用户未登录或者账号被挤掉
     */
    private String errorCode;
    private String msg;// 信息
    private int result = -1;// 请求结果(-1失败)
    /**
     * 请求的标记
     */
    private Object tag;

    public NetworkBean() {

    }

    /**
     * 将服务器返回的Json字符串解析
     */
    public NetworkBean(String jsonString) {
        // A null or empty string leaves result at -1 and sets a network-error message.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jo = new JSONObject(jsonString);
                // getInt, getString and getJSONObject throw JSONException when a key is missing or
                // of the wrong type, so a reply lacking result, msg, errorCode or data ends in the
                // catch below, with result reset to -1.
                result = jo.getInt("result");
                msg = jo.getString("msg");
                errorCode = jo.getString("errorCode");
                if (errorCode.equals("common.2.userNotLoggedIn")
                        || errorCode.equals("common.2.userMultiLoggedIn")) {
                    result = 409;
                    msg = "未登录或者账号被挤掉.";
                }
                // data is read as a string first, so a JSON null (which reads as "null") or an
                // empty value leaves data unset instead of failing inside getJSONObject.
                String dataString = jo.getString("data");
                if (!dataString.equals("null")
                        && !TextUtils.isEmpty(dataString)) {
                    data = jo.getJSONObject("data");
                }
            } catch (JSONException e) {
                result = -1;
                msg = "数据获取异常,请重试.";
            }
        } else {
            msg = "网络异常,请检查网络连接.";
        }
    }

    public JSONObject getData() {
        // Hands back a fresh empty object when no data was parsed, so callers can read from it
        // without a null check.
        if (data == null) {
            return new JSONObject();
        }
        return data;
    }

    public String getErrorCode() {
        if (TextUtils.isEmpty(errorCode)) {
            return "";
        }
        return errorCode;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        return msg;
    }

    public int getResult() {
        return result;
    }

    public Object getTag() {
        return tag;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
