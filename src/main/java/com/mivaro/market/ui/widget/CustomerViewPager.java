/*
 * A ViewPager that runs a repeating timer task every 5 seconds, pausing it while the finger moves
 * and starting a new one when the finger lifts. The Timer is created in the constructor and
 * recreated on attach if needed. Detaching cancels both the task and the timer; if a task was
 * running, resumeAutoScroll is set so the next attach schedules a new one. Each task, like the
 * handler, receives this view.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义轮播图片滚动控件
 *
 */
public class CustomerViewPager extends ViewPager {

	private Timer timer;
	private Context context;
	private ViewPager pager;
	private long upTime;
	private TimerTask autoScrollTask;
	private long downTime;
	private boolean resumeAutoScroll;
	Handler autoScrollHandler = new CustomerPagerHandler(this);

	public CustomerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.pager = this;
		this.timer = new Timer();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Runs on every event, asking ancestors not to intercept, so a scrolling parent does not
		// take over swipes that start on the pager.
		this.pager.requestDisallowInterceptTouchEvent(true);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			this.downTime = System.currentTimeMillis();
			
			break;
			case MotionEvent.ACTION_UP:
			// start timer
			if (this.autoScrollTask != null) {
				this.autoScrollTask.cancel();
			}
			this.autoScrollTask = new CustomerPagerAutoScrollTask(this);
			// The first run comes 5000 ms after the touch is released, then one run every 5000 ms.
			this.timer.scheduleAtFixedRate(autoScrollTask, 5000, 5000);

			this.upTime = System.currentTimeMillis();
			break;
			case MotionEvent.ACTION_MOVE:
			// pause timer
			if (this.autoScrollTask != null) {
				this.autoScrollTask.cancel();
				// Cleared so that a later ACTION_UP or detach sees that no task is pending.
				this.autoScrollTask = null;
			}

			break;
			case MotionEvent.ACTION_CANCEL:
			break;
			default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer accepts no new tasks, so a new one is needed after a detach.
		if (this.timer == null) {
			this.timer = new Timer();
		}
		if (this.resumeAutoScroll) {
			this.resumeAutoScroll = false;
			this.autoScrollTask = new CustomerPagerAutoScrollTask(this);
			this.timer.scheduleAtFixedRate(autoScrollTask, 5000, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (this.autoScrollTask != null) {
			this.autoScrollTask.cancel();
			this.autoScrollTask = null;
			// Set only when a task was actually running, so a pager that was idle at detach stays
			// idle on reattach.
			this.resumeAutoScroll = true;
		}
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
