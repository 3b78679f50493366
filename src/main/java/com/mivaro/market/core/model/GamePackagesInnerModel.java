/*
 * Generic response holder pairing an error code and message with a list of items of type T. Each
 * value is stored and returned as given, and the list stays null until setList is called.
 */
package com.mivaro.market.core.model;

import java.util.List;

/**
 * 本类功能：“礼包/激活码”状态
 */
public class GamePackagesInnerModel<T> {
    private String error_code;// 错误代码
    private String error_msg;// 错误提示信息
    private List<T> list;// 每个礼包简要信息列表

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<T> getList() {
        return list;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
