package com.mivaro.market.ui.widget.tabviewpager;

import android.view.View;

/**
 * Supplies the tab views of a ScrollingTabsView, one per page.
 */
public interface TabAdapter {

	int getCount();

	View getView(int position);
}
