/*
 * Keeps the guide screen's dot indicators in step with the ViewPager: the selected page's dot is
 * highlighted and its neighbours are reset. The neighbour indices are fixed for pages 0 through 3.
 */
package com.mivaro.market.ui.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.mivaro.market.R;

/**
 * 引导页面页面切换监听器
 */
final class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

	final IndexActivity activity;

	IndexPageChangeListener(IndexActivity indexActivity) {
		activity = indexActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.dotContainer.getChildAt(position).setBackgroundResource(
				R.drawable.dot_selected);
		Log.d("", position + "");
		// Only adjacent dots are reset, which is enough for one-page swipes. Selecting page 2
		// highlights child 2 and resets children 1 and 3. Each end page has one neighbour: child 1
		// for page 0 and child 2 for page 3.
		if (position == 0) {
			activity.dotContainer.getChildAt(1).setBackgroundResource(
					R.drawable.dot_normal);
		} else if (position == 3) {
			activity.dotContainer.getChildAt(2).setBackgroundResource(
					R.drawable.dot_normal);
		} else {
			activity.dotContainer.getChildAt(position - 1).setBackgroundResource(
					R.drawable.dot_normal);
			activity.dotContainer.getChildAt(position + 1).setBackgroundResource(
					R.drawable.dot_normal);
		}

	}
}
