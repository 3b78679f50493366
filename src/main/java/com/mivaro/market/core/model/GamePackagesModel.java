package com.mivaro.market.core.model;

/**
 * 本类功能：礼包、兑换、活动等列表接口的返回结果，data里是分页的列表
 */
public class GamePackagesModel<T> {
    private String msg;// 返回状态 "ok"
    private int total;// 总条数
    private GamePackagesInnerModel<T> data;

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public GamePackagesInnerModel<T> getData() {
        return data;
    }
}
