/*
 * Holds a plugin check's description and result; both getters return "未检测" (not checked) when the
 * value is null or empty.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 插件检测
 * 
 */
public class Plugin implements Serializable {

    private static final long serialVersionUID = 1L;
    private String desc;
    private String result;

    public String getDesc() {
        return TextUtils.isEmpty(desc) ? "未检测" : desc;
    }

    public String getResult() {
        return TextUtils.isEmpty(result) ? "未检测" : result;
    }

}
