/*
 * Supplies the guide pages to the ViewPager from a prepared list of views, adding them to and
 * removing them from the container as the pager asks.
 */
package com.mivaro.market.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

//引导页直接放到ViewPager中，而ViewPager的数据适配器默认为PagerAdapter
final class IndexPagerAdapter extends PagerAdapter{

	final IndexActivity activity;

	public IndexPagerAdapter(IndexActivity indexActivity, List<View> pages) {
		activity = indexActivity;
		this.pages = pages;
	}

	//声明一个集合来装入引导页面
	private List<View> pages;
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(pages.get(position));		
	}

	@Override
	public final int getCount() {		
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pages.get(position),0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
