/*
 * A ListView with a pull-to-refresh header. initHeader measures the header and hides it above the
 * list with a negative top padding equal to its height. onTouchEvent follows vertical drags only
 * while the caller-supplied scrollPosition is 0, and moves the header by one third of the finger
 * distance while switching state among DROPPING, RELEASING and FINISHING. Lifting the finger in
 * RELEASING enters LOADING and calls the refresh listener. Touch handling does nothing while in
 * LOADING, so the caller must call finishRefresh to hide the header again. updateHeaderView maps
 * each state to the arrow, spinner, prompt text and padding.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;

/**
 * ListView 添加窗口头,iOS 下拉刷新效果.
 * 
 */
public class DropRefreshListView extends ListView {

	/**
	 * 标识窗口头的各种不同状态. </br>
	 * DROPPING:未释放状态</br>
	 * RELEASING:即将释放</br>
	 * LOADING:加载中</br>
	 * FINISHING:释放完毕,刚好把加载中的旋转动画显示完毕</br>
	 */
	private static final int DROPPING = 0, RELEASING = 1, LOADING = 2, FINISHING = 3;
	/**
	 * list 窗口头.
	 */
	private View headerView;
	/**
	 * 窗口头宽度与高度
	 */
	private int headerWidth, headerHeight;
	/**
	 * 加载提示的箭头 & 旋转加载图片.
	 */
	private ImageView arrowImage, loadingImage;
	/**
	 * 显示加载的各种状态.
	 */
	private TextView promptText;
	/**
	 * 各种状态的旋转动画.
	 */
	private Animation rotateUp, rotateDown, loadingAnimation;
	/**
	 * 获取当前窗口头的状态. DropRefreshListView#DROPPING 未释放
	 * ,DropRefreshListView#RELEASING 释放, DropRefreshListView#LOADING 加载中 ,
	 * DropRefreshListView#FINISHING 加载完毕.
	 */
	private int state;
	/**
	 * 是否向下回退,箭头显示对应的图片.
	 */
	private boolean pullBack = false;
	/**
	 * 是否正在拖动窗口头.
	 */
	private boolean touchTracking = false;
	/**
	 * 窗口头按下时与移动时的Y坐标.
	 */
	private float downY, moveY;
	/**
	 * 回调.
	 */
	private ActionCallback refreshListener;
	/**
	 * 当前容器滚动的位置.
	 */
	private int scrollPosition;

	/**
	 * 创建具有下拉刷新功能的 DropRefreshListView.
	 * 
	 * @param context
	 */
	public DropRefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public DropRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public DropRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	/**
	 * 初始化窗口头 layout.
	 * 
	 * @param context
	 */
	private void initHeader(Context context) {
		// Inflated with no parent, so the header usually has no layout params yet; the fallback
		// below supplies full width and wrap-content height.
		headerView = View.inflate(context, R.layout.view_droprefresh_listview, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.iv_droprefresh_arrow);
		arrowImage.setMinimumWidth(80);
		arrowImage.setMinimumHeight(60);
		loadingImage = (ImageView) headerView.findViewById(R.id.iv_droprefresh_loading);
		promptText = (TextView) headerView.findViewById(R.id.tv_droprefresh_prompt);
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the width is measured without a limit.
		int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int height = lp.height;

		int childHeightSpec;
		// Only a fixed positive height is measured exactly; wrap-content and match-parent fall
		// back to the header's natural height.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(width, childHeightSpec);
		headerWidth = headerView.getMeasuredWidth();
		// This height sets both the hiding padding and the drag threshold in onTouchEvent.
		headerHeight = headerView.getMeasuredHeight();

		// 初始时把窗口头隐藏在列表上方
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		this.addHeaderView(headerView);
		// Flips the arrow 180 degrees about its center in 200 ms, and fillAfter keeps it flipped;
		// rotateDown below turns it back.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(200);
		rotateUp.setFillAfter(true);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		rotateDown.setInterpolator(new LinearInterpolator());
		loadingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setDuration(500);
		loadingAnimation.setFillAfter(false);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setInterpolator(new LinearInterpolator());
	}

	private void updateHeaderView() {
		switch (state) {
		case DROPPING:
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("下拉刷新");
			// The arrow is turned back only when returning from RELEASING, which sets pullBack;
			// entering DROPPING any other way leaves it unrotated.
			if (pullBack) {
				arrowImage.startAnimation(rotateDown);
				pullBack = false;
			}
			break;
		case RELEASING:
			arrowImage.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("释放刷新");
			arrowImage.clearAnimation();
			// The animation is cleared first so the flip always starts again from 0 degrees.
			arrowImage.startAnimation(rotateUp);
			break;
		case LOADING:
			arrowImage.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(loadingAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("加载中...");
			// Zero padding keeps the whole header in view while loading.
			headerView.setPadding(0, 0, 0, 0);
			break;
		case FINISHING:
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("下拉刷新");
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 通知 DropRefreshListView 加载完毕
	 */
	public final void finishRefresh() {
		// This is the only way out of LOADING, because onTouchEvent skips every state change while
		// loading.
		state = FINISHING;
		updateHeaderView();
	}

	/** 设置当前容器滚动的位置. */
	public final void setScrollPosition(int position) {
		// Drag tracking starts only while this value is 0.
		scrollPosition = position;
	}

	/** 设置刷新回调. */
	public final void setRefreshListener(ActionCallback listener) {
		refreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking begins on touch-down only when the list is at its top.
			if (scrollPosition == 0 && !touchTracking) {
				downY = ev.getY();
				touchTracking = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchTracking = false;
			if (state != LOADING) {
				// The checks run in sequence: releasing in DROPPING, below the threshold, hides
				// the header, and because the state is now FINISHING it does not fall into the
				// RELEASING branch.
				if (state == DROPPING) {
					state = FINISHING;
					updateHeaderView();
				}
				if (state == RELEASING) {
					state = LOADING;
					updateHeaderView();
					// The listener is called after the header already shows the loading state.
					if (refreshListener != null) {
						refreshListener.onCallback();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = ev.getY();
			// When a drag reaches the top of the list mid-gesture, tracking starts from the
			// current Y.
			if (scrollPosition == 0 && !touchTracking) {
				downY = moveY;
				touchTracking = true;
			}
			if (touchTracking && state != LOADING) {
				if (state == DROPPING) {
					// Dragging upward hides the header; going past the threshold needs more than
					// three header heights, e.g. 181 px or more of drag for a 60 px header.
					if (moveY - downY < 0) {
						state = FINISHING;
						updateHeaderView();
					} else if ((moveY - downY) / 3 > headerHeight) {
						state = RELEASING;
						updateHeaderView();
					}
				}
				// A state changed above can change again in this same event, because the branches
				// are not exclusive.
				if (state == RELEASING) {
					// Keeps the list pinned to its first row while the header is pulled past the
					// threshold.
					setSelection(0);
					// Dropping back below the threshold while still dragging down returns to
					// DROPPING, and pullBack makes the arrow turn back.
					if ((moveY - downY) / 3 < headerHeight && moveY - downY > 0) {
						state = DROPPING;
						pullBack = true;
						updateHeaderView();
					}
				}
				if (state == FINISHING) {
					if (moveY - downY > 0) {
						state = DROPPING;
						updateHeaderView();
					}
				}
				// The distance is cast to int before the integer division; with a 60 px header, a
				// 90 px drag gives -30 (half shown) and 180 px gives 0 (fully shown).
				headerView.setPadding(0, (int) (moveY - downY) / 3 - headerHeight, 0, 0);
			}
			break;
		default:
			break;
		}
		// Every event still goes to the ListView, so normal scrolling carries on during the drag.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

}
