/*
 * Grid adapter for quick-entry categories that shows at most four entries, each as a single text
 * cell inflated from a layout and cached in a QuickEntryViewHolder. The constructor pads an
 * odd-length list with one empty entry so the cells come in pairs.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.List;

/**
 *
 * 说明： 展示条目分类管理器
 */
public final class QuickEntryAdapter2 extends BaseAdapter {
    private Context context;
    private List<QuickEntryModel> entries;

    public QuickEntryAdapter2(Context context, List<QuickEntryModel> entries) {
        this.context = context;
        this.entries = entries;
        // Pads the caller's list in place: three entries become four, the fourth a blank
        // QuickEntryModel, and an even list is left as is. entries must not be null here.
        if (entries.size() % 2 != 0) {
            QuickEntryModel mode = new QuickEntryModel();
            entries.add(mode);
        }
    }
    @Override
    public final int getCount() {
        // Six entries still show only four cells.
        return entries == null ? 0 : Math.min(entries.size(), 4);
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        QuickEntryViewHolder holder = null;
        if (convertView == null) {
            holder = new QuickEntryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_category_headviw_girdview, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.headGv_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (QuickEntryViewHolder) convertView.getTag();
        }
        QuickEntryModel model = entries.get(position);
        holder.nameText.setText(model.getEntryName());

        return convertView;
    }

}
