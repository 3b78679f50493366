package com.mivaro.market.ui.widget.tabviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A strip of tabs above a ViewPager: a tab tap turns the pager, a page turn selects its tab.
 */
public class ScrollingTabsView extends HorizontalScrollView {

	private final LinearLayout tabsLayout;
	private TabAdapter tabAdapter;
	ViewPager viewPager;

	public ScrollingTabsView(Context context) {
		this(context, null);
	}

	public ScrollingTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabsLayout = new LinearLayout(context);
		tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the tabs anew from the adapter. */
	public void setTabAdapter(TabAdapter tabAdapter) {
		this.tabAdapter = tabAdapter;
		initTabs();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		initTabs();
	}

	private void initTabs() {
		tabsLayout.removeAllViews();
		if (tabAdapter == null) {
			return;
		}
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			View tab = tabAdapter.getView(i);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsLayout.addView(tab);
		}
		if (viewPager != null) {
			updateSelectedTab(viewPager.getCurrentItem());
		}
	}

	/** Marks the tab at position as selected, the others not, and scrolls it into sight. */
	public void updateSelectedTab(int position) {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			tabsLayout.getChildAt(i).setSelected(i == position);
		}
		if (position < tabsLayout.getChildCount()) {
			View tab = tabsLayout.getChildAt(position);
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
