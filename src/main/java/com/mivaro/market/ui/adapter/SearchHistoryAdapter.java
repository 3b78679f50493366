/*
 * Shows past search keywords, one per row, reading each keyword from the SearchHistoryModel at
 * that position; rows are recycled with their holder kept in the view tag.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.SearchHistoryModel;

import java.util.List;

public final class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistoryModel> historyList;

    public SearchHistoryAdapter(Context context,
            List<SearchHistoryModel> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        // The constructor keeps a reference to the caller's list, so a caller that changes it must
        // call notifyDataSetChanged for the row count to follow.
        return historyList.size();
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
        SearchHistoryViewHolder viewHolder = null;
        // Inflation and findViewById run only for new rows; recycled rows only have their text
        // replaced.
        if (convertView == null) {
            viewHolder = new SearchHistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_history, null);
            viewHolder.historyText = (TextView) convertView
                    .findViewById(R.id.tv_history);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHistoryViewHolder) convertView.getTag();
        }

        // The position is taken to be below getCount, so it indexes straight into the list.
        SearchHistoryModel model = historyList.get(position);
        viewHolder.historyText.setText(model.getKeyword());
        return convertView;
    }
}
