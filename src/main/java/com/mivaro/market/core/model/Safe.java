/*
 * Holds a safety check's description and result; each getter returns "未检测" (not checked) in place
 * of a null or empty value, the same way Plugin does.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 安全检测
 * 
 */
public class Safe implements Serializable {

    private static final long serialVersionUID = 1L;
    private String desc;
    private String result;

    public String getDesc() {
        if (TextUtils.isEmpty(desc)) {
            return "未检测";
        }
        return desc;
    }

    public String getResult() {
        if (TextUtils.isEmpty(result)) {
            return "未检测";
        }
        return result;
    }

}
