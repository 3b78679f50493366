/*
 * A GridView that measures itself tall enough for all its rows, rather than to a fixed height, by
 * replacing the height spec in onMeasure.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TopGridView extends GridView{
	
	public TopGridView(Context context) {
		super(context);
	}
	public TopGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TopGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //这样设置后，使得GridView的高度可以根据列表内容动态变化。
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
