/*
 * Holds a promotion check's CODE and MSG strings, named in upper case, with getters and setters
 * and no other logic.
 */
package com.mivaro.market.core.model;

/**
 * 推广检测用
 * 
 */
public class ShopPromotionModel {

    private String CODE;
    private String MSG;


    public String getCODE() {
        return CODE;
    }
    public String getMSG() {
        return MSG;
    }
    public void setCODE(String code) {
        CODE = code;
    }
    public void setMSG(String msg) {
        MSG = msg;
    }

}
