package com.mivaro.market.core.model;

/**
 * 本类功能：内部应用员工验证接口的返回结果，result 为 "1" 时验证通过
 */
public class ValidResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
