/*
 * Restyles the history screen's tab headers when the pager changes page, highlighting the new tab
 * and returning the previous one to the plain look.
 */
package com.mivaro.market.ui.activity.management;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivaro.market.R;

final class FreeShareHistoryPageListener implements OnPageChangeListener {
	final FreeShareHistoryActivity activity;

	FreeShareHistoryPageListener(FreeShareHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.tabViews[position].setBackgroundResource(R.drawable.tab_btn_selected_bg);
		// currentTab still holds the previous page here and is overwritten only after both tabs
		// are restyled; assigning it earlier would leave the old tab highlighted.
		activity.tabViews[activity.currentTab].setBackgroundResource(R.color.transparent);
		
		activity.tabViews[position].setTextColor(activity.getResources().getColor(android.R.color.white));
		activity.tabViews[activity.currentTab].setTextColor(activity.getResources().getColor(R.color.title_text_color));
		
		activity.currentTab = position;
	}
}
