/*
 * An ExpandableListView that draws a pinned group header over its rows and handles group clicks
 * itself, expanding group 0 or 1 while collapsing the other. It registers itself as its own scroll
 * listener and group-click listener. onMeasure sizes the header, and onLayout and onScroll ask the
 * adapter, which must implement ExpandableGroupAdapter, for the header state of the first visible
 * row and place the header to match. dispatchDraw paints the header after the rows. onTouchEvent
 * treats a tap inside the header box as a collapse or expand of the group under it, tracked
 * through the adapter's click status.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class EpListView extends ExpandableListView implements
        android.widget.AbsListView.OnScrollListener,
        android.widget.ExpandableListView.OnGroupClickListener {

    /* 最近点击的组：0或1，收起时为100 */
    public int lastClickedGroup = 0;

    public EpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Because this view is its own OnScrollListener and OnGroupClickListener, any later
        // outside call to setOnScrollListener or setOnGroupClickListener replaces the header
        // tracking or the group logic here.
        setupListeners();
    }

    public EpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupListeners();
    }

    public EpListView(Context context) {
        super(context);
        this.context = context;
        setupListeners();
    }

    private void setupListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * Gates both the header drawing in dispatchDraw and the header tap handling in onTouchEvent.
     */
    private boolean headerVisible;
    private View stickyHeader;
    private ExpandableGroupAdapter groupAdapter;
    /**
     * Caches the last header state seen in onLayout; the starting value of -1 matches no state, so
     * the first layout always resets the header position.
     */
    private int stickyPosition = -1;
    private int headerWidth, headerHeight;
    private Context context;

    private int expandState = 1; // 1：首次点击第一组标题时收起该组，之后为-1
    
    /*
     * 根据第一个可见条目更新悬停标题view的状态和位置。
     */
    private void updateStickyHeader(int groupPosition, int childPosition) {
        // 如果标题view为null或者adapter没有定义，则return
        if (stickyHeader == null || groupAdapter == null
                || ((ExpandableListAdapter) groupAdapter).getGroupCount() == 0)
            return;

        // Any state other than 0, 1 or 2 matches no case, which leaves headerVisible and the
        // header position as they were.
        int position = groupAdapter.getHeaderState(groupPosition, childPosition);
        switch (position) {
        // case 0,不显示标题view
        case 0:
            headerVisible = false;
            break;
        // case 1，标题view固定在顶部
        case 1:
            groupAdapter.configureHeader(stickyHeader, groupPosition);
            if (stickyHeader.getTop() != 0) { // 当标题view在屏幕中时，其top值是0.
                stickyHeader.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        // case 2,标题view被下一组推上去
        case 2:
            int offset = 0; // 标题view的偏移量
            // 取出第一个可视条目
            View firstCell = getChildAt(0);

            // 偏移量为第一条目到顶端的距离减去标题view的高度
            // 若该这个偏移量比0大，则给标题view的top赋0
            if ((firstCell.getBottom()) < stickyHeader.getHeight()) {
                // Example: a first-row bottom of 30 with a header height of 48 gives an offset of
                // -18, so the header is laid out from -18 to 30 and appears pushed up. When the
                // row bottom is 48 or more, the offset stays 0.
                offset = firstCell.getBottom() - stickyHeader.getHeight();
            }

            groupAdapter.configureHeader(stickyHeader, groupPosition);
            // The header is laid out again only when its top has changed, which avoids a layout
            // call on every scroll callback.
            if (stickyHeader.getTop() != offset) {
                stickyHeader.layout(0, offset, headerWidth, headerHeight
                        + offset);
            }
            headerVisible = true;
            break;
        }
    }

    /**
     * 设置标题view
     * @param view
     */
    public final void setStickyHeader(View view) {
        // The header is never added as a child. It is measured in onMeasure, positioned in
        // updateStickyHeader and drawn by hand in dispatchDraw.
        stickyHeader = view;
        stickyHeader
                .setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        if (stickyHeader != null) {
            setFadingEdgeLength(0); // 移除fadingEdge效果
        }
        requestLayout(); // 重新布局请求，下次更新重画children

    }

    /**
     * 绘制当前边粘标题view
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super so the header paints over the rows, using the bounds last set by
        // layout().
        if (headerVisible)
            drawChild(canvas, stickyHeader, getDrawingTime());
    }

    /**
     * 进行弹出，收起操作
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // 如果所点击的组正展开，则执行收起操作
        if (isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
            lastClickedGroup = 100;
        } else if (groupPosition == 0) {
            // 展开第一组，收起第二组
            groupAdapter.setGroupClickStatus(groupPosition, 1);
            parent.expandGroup(0);
            parent.collapseGroup(1);
            lastClickedGroup = 0;
        }else if (groupPosition == 1) {
            // 展开第二组，收起第一组
            groupAdapter.setGroupClickStatus(groupPosition, 0);
            parent.expandGroup(1);
            parent.collapseGroup(0);
            lastClickedGroup = 1;
        }
        // 发送展开状态改变的广播
        context.sendBroadcast(new Intent("action_click_checkbox"));
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (stickyHeader != null) {
            // The header is not a child, so it has to be measured here by hand. Its measured size
            // feeds the layout() calls and the tap box in onTouchEvent.
            measureChild(stickyHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = stickyHeader.getMeasuredWidth();
            headerHeight = stickyHeader.getMeasuredHeight();
        }
    }

    /*
     * onLayout方法 1.设置布局 2.根据第一个可见条目更新标题view的位置
     */
    @Override
    protected void onLayout(boolean p_changed, int left, int top, int right,
            int bottom) {
        super.onLayout(p_changed, left, top, right, bottom);

        // 1.首先找到第一个孩子的数据表条目。
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
        int childPosition = ExpandableListView.getPackedPositionChild(pos);

        if (stickyHeader != null && groupAdapter != null)
        {
            // 获取第一个可见条目的标题状态
            int myPosition = groupAdapter.getHeaderState(groupPosition, childPosition);
            // When the state changes, the header is first snapped back to top 0, and
            // updateStickyHeader then reapplies any push-up offset.
            if (myPosition != stickyPosition) {
                stickyPosition = myPosition;
                if (stickyHeader != null) {
                    stickyHeader.layout(0, 0, headerWidth, headerHeight);
                }
            }
        }

        // 根据当前listview中的可视孩子的id，对标题view进行移动/更新。
        updateStickyHeader(groupPosition, childPosition);
    }

    /**
     * FirstVisibleItem当前屏幕显示的第一个列表项
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Repeats the onLayout lookup, so the header keeps up with scrolling between layout
        // passes.
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
        int childPosition = ExpandableListView.getPackedPositionChild(pos);
        updateStickyHeader(groupPosition, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Set on ACTION_DOWN and read on ACTION_UP of the same gesture.
     */
    private float downx, downy; // 保存点下去的坐标

    /**
     * 拦截touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!headerVisible)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
        // case 1，按下时，记录下点击位置
        case MotionEvent.ACTION_DOWN:
            downx = ev.getX();
            downy = ev.getY();
            // A press inside the header box, measured from the view's top-left corner, is
            // consumed, so the list does not start a press on the row underneath.
            if (downx <= headerWidth && downy <= headerHeight) {
                return headerVisible;
            }
            break;
        // case 2，抬起时，取得抬起位置
        case MotionEvent.ACTION_UP:
            float newX, newY;
            newX = ev.getX();
            newY = ev.getY();
            // Because the movement limit is the full header size, a drag that starts and ends
            // inside the header still counts as a tap; for example, a 300 px horizontal move
            // across a 720x48 header.
            float deltaX = Math.abs(newX - downx); // x轴移动距离
            float deltaY = Math.abs(newY - downy); // y轴移动距离
            // 在标题view范围内抬起且移动范围不大时，视为点击标题
            if (newX <= headerWidth && newY <= headerHeight
                    && deltaX <= headerWidth && deltaY <= headerHeight) {

                // 非空效验
                if (stickyHeader != null) {
                    // 从listview中获得，第一个可见item
                    int firstVisible = this.getFirstVisiblePosition();
                    long pos2 = this.getExpandableListPosition(firstVisible);
                    int groupPosition2 = ExpandableListView
                            .getPackedPositionGroup(pos2);
                    // 1对应需收起，否则展开
                    int action = groupAdapter.getGroupClickStatus(groupPosition2);
                    // Apart from the status check, expandState makes the very first header tap on
                    // group 0 collapse it; expandState then becomes -1, so later taps on a group
                    // with status other than 1 expand it instead.
                    if (action == 1) {
                        // 收起
                        collapseGroup(groupPosition2);
                        // 更新组的点击状态为收起
                        groupAdapter.setGroupClickStatus(groupPosition2, 0);
                    } else {
                        if (expandState == 1 && groupPosition2 == 0) {
                            collapseGroup(groupPosition2);
                            // 更新组的点击状态为收起
                            groupAdapter.setGroupClickStatus(groupPosition2, 0);
                            expandState = -1;
                        } else {
                            // 展开
                            expandGroup(groupPosition2);
                            groupAdapter.setGroupClickStatus(groupPosition2, 1);
                        }
                    }

                    // 将当前组设置为第一项
                    setSelectedGroup(groupPosition2);
                }
                return headerVisible;

            }
        }
        // A down outside the header box, a move, a cancel, or an up that fails the tap test all
        // fall through to the normal list handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置适配器，适配器需实现ExpandableGroupAdapter
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires the adapter to implement ExpandableGroupAdapter; any other adapter
        // throws ClassCastException here, after super.setAdapter has already installed it.
        this.groupAdapter = (ExpandableGroupAdapter) adapter;
    }

}
