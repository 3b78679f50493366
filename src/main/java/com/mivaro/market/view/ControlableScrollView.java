/*
 * A ScrollView that, after each scroll change, checks whether the visible area has reached the end
 * of its content, but only when a scrollListener is set.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *  可判断是否滚动到底部的ScrollView
 */
public class ControlableScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlableScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //判断元素是否滑动到底
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom counts as reached when the view height plus the scroll offset covers the full
        // range; for example, a height of 800 with scrollY 1200 against a range of 2000.
        if (scrollListener != null
                && getHeight() + getScrollY() >= computeVerticalScrollRange()) {// 下拉到底部时
            ScrollListener listener = scrollListener;
        }
    }
    
}
