/*
 * Fills this layout with one child view per adapter item, throwing away and rebuilding every child
 * each time refreshItems runs. setAdapter moves the single data-set observer from the old adapter
 * to the new one and then refreshes at once. During a refresh, each child gets a click listener
 * bound to its index and a fixed width worked out from the screen height.
 */
package com.mivaro.market.ui.widget.horizontalScrollListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;

import java.util.Map;

/**
 * 由适配器填充条目的自定义LinearLayout
 *
 */
public class CustomerLinearLayout extends LinearLayout {

    /**
     * Source of the item views. refreshItems calls adapter.getCount() directly, so an adapter must
     * be set through setAdapter before any refresh.
     */
    private BaseAdapter adapter;

    private float listHeight;

    OnItemClickCallback itemClickListener;

    private Context context;

    /**
     * One observer instance is kept for the life of the view, so setAdapter can unregister exactly
     * the object it registered on the previous adapter.
     */
    private DataSetObserver dataObserver = new DataChangeObserver(this);

    public CustomerLinearLayout(Context context) {
        super(context);
        this.context = context;
    }
    
    public CustomerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 刷新所有条目
     */
    public final void refreshItems() {
        Map<String, Integer> screenSize = ApkUtils.getScreenInfo(context);
        listHeight = screenSize.get("height")
                - CommonUtils.scaleSize(42, 0);

        this.removeAllViews();
        int count = adapter.getCount();// 条目数
        // An empty adapter hides the layout; a later refresh with items shows it again.
        this.setVisibility(count == 0 ? View.GONE : View.VISIBLE);// 无条目时隐藏
        for (int i = 0; i < count; i++) {
            // Views are rebuilt with no convertView; LinearLayout items are centred, others
            // (the detail page's screenshots are ImageViews) are added as they are.
            View view = adapter.getView(i, null, null);
            // Each listener captures the loop index i, so a click reports the position the view
            // held when this refresh ran.
            view.setOnClickListener(new ItemClickListener(this,i));//点击事件
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
            // The width depends only on the screen height, so every item gets the same width; for
            // example, a screen height of 1280 gives (int)(1280 / 4.5f) = 284 px.
            int buttonWidth = (int) (screenSize.get("height") / 4.5f); // 每个条目的宽度

            view.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT));
            // Adding at index i right after removeAllViews keeps the child order equal to the
            // adapter order.
            this.addView(view, i);
        }

    }

    /**
     * 设置适配器
     */
    public final void setAdapter(BaseAdapter adapter) {
        // The old adapter is detached first, so its later data changes no longer reach this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // Passing null only detaches the old adapter; no refresh runs, so the children already
        // built stay in place.
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            refreshItems();
        }
    }

    /**
     * 设置选择响应
     */
    public final void setItemClickListener(OnItemClickCallback listener) {
        itemClickListener = listener;
    }
}
