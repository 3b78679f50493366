package com.mivaro.market.core.model;

/**
 * 用户的收货地址，作为 UserBean 地址列表的元素；没有代码读取它的字段
 */
public class UserAddress {
}
