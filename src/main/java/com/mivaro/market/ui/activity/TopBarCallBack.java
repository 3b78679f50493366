package com.mivaro.market.ui.activity;

/**
 * TopBarFragment的回调接口
 * 所在Activity必须实现
 *
 */
public interface TopBarCallBack {
	/**
	 * fragment初始化view时的回调
	 * @param fragment
	 */
	void onTopBarRegistered(TopBarFragment fragment);
	/**
	 * 标题被点击
	 */
	void onTitleClick();
}
