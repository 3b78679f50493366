/*
 * A HorizontalScrollView that, before dispatching each touch event, calls
 * requestDisallowInterceptTouchEvent(true) on the SlideView given through setSlideView, and then
 * dispatches the event normally.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 水平滑动界面
 */
public class CustomerHorizontalScrollView extends HorizontalScrollView {
    // 存储需要处理触摸事件的视图
    private SlideView slideView;

    public CustomerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerHorizontalScrollView(Context context) {
        super(context);
    }

    
    public CustomerHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // setSlideView must be called before the first touch arrives, because slideView is
        // dereferenced without a check. The request is repeated on every event because a ViewGroup
        // clears the disallow flag when a new gesture starts with ACTION_DOWN.
        this.slideView.requestDisallowInterceptTouchEvent(true);// 请求父View不要截获当前事件
        return super.dispatchTouchEvent(ev);
    }
}
