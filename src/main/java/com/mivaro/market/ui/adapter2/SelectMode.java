package com.mivaro.market.ui.adapter2;

/**
 * 列表项(软件游戏)选择状态，如全选、取消选择
 * 
 * 
 */
public enum SelectMode {
	/**
	 * 全选状态
	 */
	SELECT_ALL,
	/**
	 * 取消选择状态
	 */
	SELECT_CANCEL,
	/**
	 * 当前默认状态
	 */
	DEFAULT;
}
