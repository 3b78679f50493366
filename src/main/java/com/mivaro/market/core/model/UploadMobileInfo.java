package com.mivaro.market.core.model;

/**
 * 本类功能：上传设备信息接口的返回结果
 */
public class UploadMobileInfo {
    private String msg;// 返回状态 "ok"

    public String getMsg() {
        return msg;
    }
}
