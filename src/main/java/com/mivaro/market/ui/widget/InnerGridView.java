/*
 * A GridView that measures tall enough to lay out every row, so a scrolling parent can hold it
 * without the grid scrolling itself.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.widget.GridView;

final class InnerGridView extends GridView {
    	
    	final NoScrollGridview owner;
    	
    	InnerGridView(NoScrollGridview owner, Context context) {
    		super(context);
    		this.owner = owner;
    	}
    	
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        	// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30-bit size
        	// field. With AT_MOST, the grid measures to its full content height.
        	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        	super.onMeasure(widthMeasureSpec, expandSpec);
        }
        
    }
