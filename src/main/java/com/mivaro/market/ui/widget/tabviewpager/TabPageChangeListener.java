package com.mivaro.market.ui.widget.tabviewpager;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page the pager turned to.
 */
final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ScrollingTabsView tabsView;

	TabPageChangeListener(ScrollingTabsView tabsView) {
		this.tabsView = tabsView;
	}

	@Override
	public void onPageSelected(int position) {
		tabsView.updateSelectedTab(position);
	}
}
