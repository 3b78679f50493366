package com.mivaro.market.core.model;

import java.util.ArrayList;

/**
 * 本类功能：安装活动应用后“赠送”接口的返回结果
 */
public class SaleResult {
    private String msg;// 返回状态 "ok"
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Msg> give_infos;// 赠送提示

        public ArrayList<Msg> getGive_infos() {
            return give_infos;
        }

        public static class Msg {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
