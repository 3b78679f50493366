package com.mivaro.market.ui.adapter2;

/**
 * 列表子项选择监听器
 */
public interface ItemSelectionListener {
}
