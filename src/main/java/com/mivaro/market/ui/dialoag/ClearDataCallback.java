package com.mivaro.market.ui.dialoag;

/**
 * 
 * 清除数据请求回调接口
 */
public interface ClearDataCallback {
	/**
	 * 
	 * <p>清除数据操作</p>
	 * @param storage    是否下载数据至本地存储
	 * @param imageClear 是否清除下载图片
	 * @param apkClear   是否清除下载应用
	 * @param dataClear  是否清除配置数据
	 */
	void onClear(boolean storage, boolean imageClear, boolean apkClear, boolean dataClear);
}
