/*
 * Lets the hosting activity receive parsed app details and whether loading succeeded.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.core.model.ApkDetailsModel;

public interface DetailCallBack
{
	/*
	 * 把apkDetail传递给activity填充部分控件，
	 * 接口的实现写在activity中
	 */
	void showDetail(ApkDetailsModel mDetailsModel, boolean isSucceed);
}
