/*
 * Timer task that picks the pager's next page and posts it to autoScrollHandler, which performs
 * the page change.
 */
package com.mivaro.market.ui.widget;

import android.support.v4.view.PagerAdapter;

import java.util.TimerTask;

final class CustomerPagerAutoScrollTask extends TimerTask {

	final CustomerViewPager pager;

	CustomerPagerAutoScrollTask(CustomerViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int position = pager.getCurrentItem();
		// Wraps past the last page: with 4 pages and current item 3, page 0 is sent.
		if (position < adapter.getCount() - 1) {
			pager.autoScrollHandler.sendEmptyMessage(position + 1);
		} else {
			pager.autoScrollHandler.sendEmptyMessage(0);
		}
	}

}
