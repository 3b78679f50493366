package com.mivaro.market.ui.widget.tabviewpager;

import android.view.View;

/**
 * Turns the pager to the page of the tapped tab.
 */
final class TabClickListener implements View.OnClickListener {

	final ScrollingTabsView tabsView;
	final int position;

	TabClickListener(ScrollingTabsView tabsView, int position) {
		this.tabsView = tabsView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (tabsView.viewPager != null) {
			tabsView.viewPager.setCurrentItem(position);
		}
	}
}
