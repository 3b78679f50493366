package com.mivaro.market.ui.widget.horizontalScrollListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of adapter items that scrolls sideways; the items sit in a CustomerLinearLayout.
 */
public class HorizontalScrollListView extends HorizontalScrollView {

	private final CustomerLinearLayout itemLayout;
	/** Name of the page the row belongs to. */
	private String parentClassName;

	public HorizontalScrollListView(Context context) {
		this(context, null);
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		itemLayout = new CustomerLinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setAdapter(BaseAdapter adapter) {
		itemLayout.setAdapter(adapter);
	}

	public final void setItemClickListener(OnItemClickCallback listener) {
		itemLayout.setItemClickListener(listener);
	}

	/** Gravity of the items within the row. */
	public final void setGravity(int gravity) {
		itemLayout.setGravity(gravity);
	}

	/** Gives the row a small margin at both ends and above and below. */
	public final void setListPadding() {
		int padding = (int) (5 * getResources().getDisplayMetrics().density);
		itemLayout.setPadding(padding, padding, padding, padding);
	}

	public final void setParentClassName(String parentClassName) {
		this.parentClassName = parentClassName;
	}
}
