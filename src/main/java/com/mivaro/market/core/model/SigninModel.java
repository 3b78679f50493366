package com.mivaro.market.core.model;

/**
 * 本类功能：签到和签到状态接口的返回结果
 */
public class SigninModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sign_tip;// 签到成功的提示
        private String sign_flag;// 今天已签到 "1"，未签到 "0"
        private String error_code;
        private String error_msg;

        public String getSign_tip() {
            return sign_tip;
        }

        public String getSign_flag() {
            return sign_flag;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
