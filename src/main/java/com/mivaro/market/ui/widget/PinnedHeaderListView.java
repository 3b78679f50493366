/*
 * ListView that draws a caller-supplied header view over its rows, pinned at the top. Through
 * getDragTarget(position) the adapter decides whether the header is hidden, pinned or being pushed
 * up, and onItemMoved lets the adapter bind the header with an alpha value. The header is measured
 * in onMeasure and reset and repositioned in onLayout. It is drawn after the children in
 * dispatchDraw, so it sits on top of them.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    private ItemDragCallback pinnedAdapter;
    private boolean headerVisible;
    private View headerView;
    private int headerHeight;
    private int headerWidth;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs an adapter set through setAdapter once a header is set; onLayout passes the first
     * visible position.
     */
    public final void updatePinnedHeader(int position) {
        int alpha = 255;
        if (headerView != null) {
            switch (pinnedAdapter.getDragTarget(position)) {
                // Target 0 hides the header, 1 pins it at the top, and 2 pushes it up as the next
                // section arrives.
                case 0:
                    headerVisible = false;
                    break;
                case 1:
                    pinnedAdapter.onItemMoved(headerView, position, alpha);
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case 2:
                    View firstView = getChildAt(0);
                    int bottom = firstView.getBottom();
                    int itemHeight = headerView.getHeight();
                    int top;
                    // Example: a first row with bottom 30 and a 50-pixel header give top -20 and
                    // alpha 255 * 30 / 50 = 153.
                    if (bottom < itemHeight) {
                        top = (bottom - itemHeight);
                        alpha = (255 * (itemHeight + top)) / itemHeight;
                    } else {
                        top = 0;
                    }
                    pinnedAdapter.onItemMoved(headerView, position, alpha);
                    if (headerView.getTop() != top) {
                        headerView.layout(0, top, headerWidth, top + headerHeight);
                    }
                    headerVisible = true;
                    break;
                default:
                    break;
            }
        }
    }

    public final void setPinnedHeader(View headerView) {
        this.headerView = headerView;
        if (this.headerView != null) {
            // Fading edges are turned off, which keeps them from drawing over the pinned header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Resets the header to the top before updatePinnedHeader shifts it for the current
            // scroll position.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, and the resulting size is used for every header
            // layout call.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement ItemDragCallback, or this cast throws.
        pinnedAdapter = (ItemDragCallback) adapter;
    }
}
