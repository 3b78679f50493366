/*
 * Watches raw touches on the guide pager for a leftward swipe on the last page, then leaves the
 * guide. When the guide was launched from the menu it simply finishes; otherwise it goes on to
 * PhoneNessaryActivity.
 */
package com.mivaro.market.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.market.ui.activity.home.PhoneNessaryActivity;

/**
 * 引导页面滑动
 */
final class IndexSwipeListener implements View.OnTouchListener {
	int startX;
	int endX;
	final IndexActivity activity;

	IndexSwipeListener(IndexActivity indexActivity) {
		activity = indexActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both ends are reset on press, so a tap with no movement measures 0.
			startX = endX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			endX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			Log.d("", "" + (startX - endX));
			// 判断在最后一个引导页面上向左滑的时候进入手机必备页面
			if (startX - endX > 100) {
				if (activity.viewPager.getCurrentItem() == activity.adapter.getCount() - 1) {
					// 如果引导页是由菜单界面启动的，则直接返回
					if ("ACTION_FROM_MENU_ACTIVITY".equals(activity.action)) {
						activity.finish();
					} else {
						activity.startActivity(new Intent(activity, PhoneNessaryActivity.class));
						activity.finish();
					}
				}
			}
			break;
		}
		// Returning false leaves the events to the ViewPager, so normal paging still works.
		return false;
	}

}
