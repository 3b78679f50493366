/*
 * Keeps the home screen's tab headers and select-all button in step with the pager. The new tab is
 * highlighted, the old one is reset, and the button follows the new page's selection state.
 */
package com.mivaro.market.ui.activity.management;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivaro.market.R;

final class FreeShareHomePageListener implements OnPageChangeListener {
	final FreeShareHomeActivity activity;

	FreeShareHomePageListener(FreeShareHomeActivity activity) {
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
		activity.tabViews[position].setTextColor(activity.getResources().getColor(android.R.color.white));
		// These two lines read the previous page from currentTab, so they must run before it is
		// reassigned.
		activity.tabViews[activity.currentTab].setBackgroundResource(R.color.transparent);
		activity.tabViews[activity.currentTab].setTextColor(activity.getResources().getColor(R.color.title_text_color));
			
		activity.currentTab = position;
		// Every fragment in the list must implement SelectableList, or this cast fails.
		activity.updateSelectButton(((SelectableList) activity.fragments.get(activity.currentTab)).isAllSelected());
	}
}
