package com.mivaro.market.ui.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu that lies behind the activity's content. The content slides aside to show the menu,
 * which fades in as it opens.
 */
public class SlidingMenu extends FrameLayout {

	/** Menu at the left edge. */
	public static final int LEFT = 0;
	/** Menu at the right edge. */
	public static final int RIGHT = 1;
	/** Opening swipes start at the content's edge. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Opening swipes start anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The menu opens only from code. */
	public static final int TOUCHMODE_NONE = 2;
	/** The whole window, title included, slides. */
	public static final int SLIDING_WINDOW = 0;
	/** Only the content below the title slides. */
	public static final int SLIDING_CONTENT = 1;

	private static final int ANIMATION_MILLIS = 250;
	private static final int MARGIN_DIP = 48;

	private final FrameLayout behindView;
	private final FrameLayout aboveView;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private float fadeDegree;
	/** Width of the content left visible while the menu shows. */
	private int behindOffset;
	private boolean menuShowing;
	private final int touchSlop;
	private float downX;
	private boolean swipeStarted;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindView = new FrameLayout(context);
		aboveView = new FrameLayout(context);
		behindView.setVisibility(View.INVISIBLE);
		addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT or RIGHT: the edge the menu lies at. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE: where a swipe may open the menu. */
	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** Leaves a third of the screen's width of content in sight while the menu shows. */
	public void setDefaultBehindOffset() {
		behindOffset = getResources().getDisplayMetrics().widthPixels / 3;
	}

	/** How far the closed menu is faded out, 0 (not at all) to 1 (fully). */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * Moves the activity's view (SLIDING_WINDOW: the decor's child, SLIDING_CONTENT: the content's
	 * children) above the menu and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup host;
		if (slideStyle == SLIDING_WINDOW) {
			host = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			host = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		while (host.getChildCount() > 0) {
			View child = host.getChildAt(0);
			host.removeViewAt(0);
			aboveView.addView(child);
		}
		host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu from a layout. */
	public void setMenu(int layoutRes) {
		behindView.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behindView, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu(boolean animate) {
		menuShowing = true;
		behindView.setVisibility(View.VISIBLE);
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int distance = width - behindOffset;
		slideTo(mode == LEFT ? distance : -distance, 1f, animate);
	}

	public void showContent() {
		menuShowing = false;
		slideTo(0, 1f - fadeDegree, true);
	}

	private void slideTo(float translationX, float menuAlpha, boolean animate) {
		if (animate) {
			aboveView.animate().translationX(translationX).setDuration(ANIMATION_MILLIS);
			behindView.animate().alpha(menuAlpha).setDuration(ANIMATION_MILLIS);
		} else {
			aboveView.setTranslationX(translationX);
			behindView.setAlpha(menuAlpha);
		}
	}

	/**
	 * While the menu shows, a touch on the visible content closes it. Otherwise a swipe toward the
	 * menu that starts where the touch mode allows opens it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			swipeStarted = !menuShowing && startsSwipe(x);
			if (menuShowing && onContent(x)) {
				showContent();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = mode == LEFT ? x - downX : downX - x;
			if (swipeStarted && dx > touchSlop) {
				swipeStarted = false;
				showMenu(true);
				return true;
			}
			break;
		default:
			swipeStarted = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return menuShowing || super.onTouchEvent(event);
	}

	private boolean startsSwipe(float x) {
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (touchModeAbove != TOUCHMODE_MARGIN) {
			return false;
		}
		float margin = MARGIN_DIP * getResources().getDisplayMetrics().density;
		return mode == LEFT ? x < margin : x > getWidth() - margin;
	}

	private boolean onContent(float x) {
		return mode == LEFT ? x > getWidth() - behindOffset : x < behindOffset;
	}
}
