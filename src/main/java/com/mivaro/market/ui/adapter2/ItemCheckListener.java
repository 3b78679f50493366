package com.mivaro.market.ui.adapter2;

/**
 * 列表项监听器
 * 
 */
public interface ItemCheckListener {
}
