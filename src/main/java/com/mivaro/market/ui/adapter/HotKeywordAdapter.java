/*
 * Lays out popular search keywords as a grid of text cells. Each cell's background and divider
 * lines depend on its position. Its text colour is picked at random from eleven colours read once
 * in the constructor. Dividers are drawn as compound drawables of the TextView, not as separate
 * views.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;

import java.util.List;
import java.util.Random;

public final class HotKeywordAdapter extends BaseAdapter {
    private Context context;
    private List<String> keywords;
    private int[] textColors;

    public HotKeywordAdapter(Context context, List<String> keywords) {
        this.keywords = keywords;
        this.context = context;
        Resources res = context.getResources();
        // The array length fixes the random colour index range at 0 to 10.
        textColors = new int[11];
        textColors[0] = res.getColor(R.color.text_keyword_1);
        textColors[1] = res.getColor(R.color.text_keyword_2);
        textColors[2] = res.getColor(R.color.text_keyword_3);
        textColors[3] = res.getColor(R.color.text_keyword_4);
        textColors[4] = res.getColor(R.color.text_keyword_5);
        textColors[5] = res.getColor(R.color.text_keyword_6);
        textColors[6] = res.getColor(R.color.text_keyword_7);
        textColors[7] = res.getColor(R.color.text_keyword_8);
        textColors[8] = res.getColor(R.color.text_keyword_9);
        textColors[9] = res.getColor(R.color.text_keyword_10);
        textColors[10] = res.getColor(R.color.text_keyword_11);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotKeywordViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HotKeywordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_hot, null);
            viewHolder.keywordView = (TextView) convertView
                    .findViewById(R.id.tv_keyword_hot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotKeywordViewHolder) convertView.getTag();
        }
        // Both divider drawables are loaded on every call. setCompoundDrawables draws each
        // drawable within its bounds, so the bounds are first set to the minimum size; without
        // this the dividers would have zero size.
        Drawable drawable_v = context.getResources().getDrawable(
                R.drawable.bg_dividing_line_vr);
        drawable_v.setBounds(0, 0, drawable_v.getMinimumWidth(),
                drawable_v.getMinimumHeight());
        Drawable drawable_h = context.getResources().getDrawable(
                R.drawable.bg_dividing_line_hr);
        drawable_h.setBounds(0, 0, drawable_h.getMinimumWidth(),
                drawable_h.getMinimumHeight());
        // Arguments to setCompoundDrawables are left, top, right, bottom. Positions 0, 1, 2, 3, 6
        // and 8 get their own mix of background and dividers. Every other position uses the
        // default background with right and bottom dividers, so position 4, for example, matches
        // position 0 except for its background.
        if (position == 0) {
            // Every branch sets the background and all four drawables, so a recycled cell keeps
            // none of its old styling.
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_one_selector);
            viewHolder.keywordView.setCompoundDrawables(null, null, drawable_v,
                    drawable_h);
        } else if (position == 1) {
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_def_selector);
            viewHolder.keywordView.setCompoundDrawables(null, drawable_h,
                    drawable_v, drawable_h);
        } else if (position == 2) {
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_two_selector);
            viewHolder.keywordView.setCompoundDrawables(null, null, null,
                    drawable_h);
        } else if (position == 3) {
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_def_selector);
            viewHolder.keywordView.setCompoundDrawables(drawable_v, null,
                    drawable_v, drawable_h);
        } else if (position == 6) {
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_three_selector);
            viewHolder.keywordView.setCompoundDrawables(null, null, drawable_v,
                    null);
        } else if (position == 8) {
            // Position 8 gets its own background and no divider lines.
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_four_selector);
            viewHolder.keywordView.setCompoundDrawables(null, null, null, null);
        } else {
            viewHolder.keywordView.setBackgroundResource(R.drawable.bg_search_hot_def_selector);
            viewHolder.keywordView.setCompoundDrawables(null, null, drawable_v,
                    drawable_h);
        }

        // A new Random is made on each call and the chosen colour is not stored, so a keyword can
        // change colour each time its cell is rebound, for example while scrolling.
        Random random = new Random();
        Integer randomColor = random.nextInt(textColors.length);
        viewHolder.keywordView.setText(keywords.get(position));
        viewHolder.keywordView.setTextColor(textColors[randomColor]);
        return convertView;
    }
}
