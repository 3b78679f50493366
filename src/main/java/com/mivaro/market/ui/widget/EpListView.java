/*
 * An ExpandableListView that draws a pinned group header over its top and lets taps on that header
 * collapse or expand the group. The adapter given to setAdapter must also implement
 * ItemLayoutHelper. Its getHeaderState value picks the mode that updateStickyHeader applies: 0
 * hides the header, 1 pins it at the top, and 2 pushes it up by the next group. The adapter also
 * fills the header and stores each group's open state. onMeasure sizes the header, onLayout and
 * onScroll place it, and dispatchDraw paints it over the rows. onGroupClick expands groups 0 and 1
 * only one at a time.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class EpListView extends ExpandableListView implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	private View stickyHeader;
	/**
	 * Controls both whether dispatchDraw paints the header and whether onTouchEvent intercepts
	 * taps.
	 */
	private boolean headerVisible;
	private ItemLayoutHelper stickyAdapter;
	private int headerWidth, headerHeight;
	private float downX, downY;

	/** 
	 * -1 is close,
	 * 1 is open
	 */
	private int toggleState;

	/**
	 * onGroupClick sets it to 0 or 1 for the expanded group, or 100 after a collapse.
	 */
	public int lastClickedGroup;
	private Context context;
	/**
	 * 当前头视图的状态
	 */
	private int stickyGroup = -1;

	public EpListView(Context context) {
		super(context);
		// Starts at 1; the first header tap on group 0 that finds its state not 1 collapses the
		// group and sets this to -1, and later taps expand it instead.
		this.toggleState = 1;
		this.lastClickedGroup = 0;
		this.context = context;
		this.initListeners();
	}

	public EpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.toggleState = 1;
		this.lastClickedGroup = 0;
		this.context = context;
		this.initListeners();
	}

	public EpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.toggleState = 1;
		this.lastClickedGroup = 0;
		this.context = context;
		this.initListeners();
	}

	private void initListeners() {
		this.setOnScrollListener(this);
		this.setOnGroupClickListener(this);
	}

	private void updateStickyHeader(int groupPos, int childPos) {
		// Does nothing when there is no header, no adapter, or no groups.
		if (this.stickyHeader == null || this.stickyAdapter == null
				|| ((ExpandableListAdapter) this.stickyAdapter).getGroupCount() == 0) {
			return;
		}
		int groupType = this.stickyAdapter.getHeaderState(groupPos, childPos);
		switch (groupType) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			this.stickyAdapter.configureHeader((View) this.stickyHeader, groupPos);
			// The header is laid out again only when it has moved, which avoids a layout on every
			// scroll.
			if (this.stickyHeader.getTop() != 0) {
				this.stickyHeader.layout(0, 0, this.headerWidth,
						this.headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			// 下一组顶上来时把头视图往上推
			int shrinkHeight = this.getChildAt(0).getBottom();
			int headerHeightCopy = this.stickyHeader.getHeight();
			int y;
			if (shrinkHeight < headerHeightCopy) {
				y = shrinkHeight - headerHeightCopy;
			} else {
				y = 0;
			}
			this.stickyAdapter.configureHeader((View) this.stickyHeader, groupPos);
			if (this.stickyHeader.getTop() != y) {
				this.stickyHeader.layout(0, y, this.headerWidth,
						this.headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	public final void setStickyHeader(View header) {
		this.stickyHeader = header;
		// Layout params are set on the header before the null check, so a null argument throws
		// here.
		this.stickyHeader.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (this.stickyHeader != null) {
			// Fading edges are turned off while a header is set.
			this.setFadingEdgeLength(0);
		}
		this.requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// The header is drawn after the rows so it covers them; drawChild paints it even
			// though it is not added as a child.
			drawChild(canvas, this.stickyHeader, this.getDrawingTime());
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView eplv, View view,
			int position, long id) {
		// Returning true below blocks the default toggle. Only groups 0 and 1 expand here, each
		// collapsing the other; they store group states 1 and 0, and a tap on any other collapsed
		// group does nothing.
		if (this.isGroupExpanded(position)) {
			eplv.collapseGroup(position);
			this.lastClickedGroup = 100;
		} else {
			if (position == 0) {
				this.stickyAdapter.setGroupState(position, 1);
				eplv.expandGroup(0);
				eplv.collapseGroup(1);
				this.lastClickedGroup = 0;
			} else if (position == 1) {
				this.stickyAdapter.setGroupState(position, 0);
				eplv.expandGroup(1);
				eplv.collapseGroup(0);
				this.lastClickedGroup = 1;
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.stickyHeader != null) {
			// The header is measured with the list's own specs, and its size is cached for layout
			// and hit testing.
			this.measureChild(this.stickyHeader, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.stickyHeader.getMeasuredWidth();
			this.headerHeight = this.stickyHeader.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Finds the group and child at the first visible row; the child index is -1 when that row
		// is a group row.
		long packedPos = this.getExpandableListPosition(this
				.getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
		int childPos = ExpandableListView.getPackedPositionChild(packedPos);

		if (this.stickyAdapter != null) {
			// When the header mode changes, the header is first reset to the top, then
			// updateStickyHeader adjusts it.
			int backupStickyGroup = this.stickyAdapter.getHeaderState(groupPos, childPos);
			if (this.stickyHeader != null && this.stickyAdapter != null
					&& backupStickyGroup != this.stickyGroup) {
				this.stickyGroup = backupStickyGroup;
				this.stickyHeader.layout(0, 0, this.headerWidth,
						this.headerHeight);
			}
		}

		this.updateStickyHeader(groupPos, childPos);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		long packedPos = this.getExpandableListPosition(firstVisibleItem);
		int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
		int childPos = ExpandableListView.getPackedPositionChild(packedPos);
		this.updateStickyHeader(groupPos, childPos);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no header showing, touches go straight to the list.
		if (!this.headerVisible) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = ev.getX();
			this.downY = ev.getY();

			// 按在头视图上时由头视图处理
			if (this.downX <= this.headerWidth
					&& this.downY <= this.headerHeight) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			float upY = ev.getY();
			float dX = Math.abs(upX - this.downX);
			float dY = Math.abs(upY - this.downY);

			// A release outside the header, or after a move larger than the header, is treated as
			// a normal list touch.
			if (upX > this.headerWidth || upY > this.headerHeight
					|| dX > this.headerWidth || dY > this.headerHeight) {
				return super.onTouchEvent(ev);
			}

			if (this.stickyHeader != null) {
				long packlePos = this
						.getExpandableListPosition(this.getFirstVisiblePosition());
				int groupPos = ExpandableListView.getPackedPositionGroup(packlePos);
				// A stored state of 1 means open, so the group collapses; otherwise it expands,
				// except for the one-time collapse of group 0 that toggleState allows.
				int groupType = this.stickyAdapter.getGroupState(groupPos);
				if (groupType == 1) {
					this.collapseGroup(groupPos);
					this.stickyAdapter.setGroupState(groupPos, 0);
				} else {
					if (this.toggleState == 1 && groupPos == 0) {
						this.collapseGroup(groupPos);
						this.stickyAdapter.setGroupState(groupPos, 0);
						this.toggleState = -1;
					} else {
						this.expandGroup(groupPos);
						this.stickyAdapter.setGroupState(groupPos, 1);
					}

				}
				// Scrolls so the toggled group's row is at the top.
				this.setSelectedGroup(groupPos);
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any adapter that does not implement ItemLayoutHelper makes this cast throw
		// ClassCastException.
		this.stickyAdapter = (ItemLayoutHelper) adapter;
	}

}
