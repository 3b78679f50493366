/*
 * Switches the pager to the page index carried in each message's what field, as posted by the
 * auto-scroll task.
 */
package com.mivaro.market.ui.widget;

import android.os.Handler;
import android.os.Message;

final class CustomerPagerHandler extends Handler {
	final CustomerViewPager pager;

	CustomerPagerHandler(CustomerViewPager customerViewPager) {
		pager = customerViewPager;
	}

	@Override
	public void handleMessage(Message msg) {// 换页面
		pager.setCurrentItem(msg.what);
	}

}
