/*
 * Lists ranking entries, each showing a rank title and the text of its books, from a List of Rank
 * held by reference. getView inflates item_rank_ebook only for new rows and caches the views in a
 * RankViewHolder tag. It then sets both texts and hides the divider under the last row. getCount
 * logs the list size on every call.
 */
package com.mivaro.market.ui.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.Rank;
import com.mivaro.market.util.LogUtil;

import java.util.List;

/**
 * 电子书排行榜适配器
 */
public class RankAdapter extends BaseAdapter {
    private static final String LOG_TAG = RankAdapter.class.getSimpleName();
    private List<Rank> rankList;
    private Context context;

    public RankAdapter(Context context, List<Rank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        LogUtil.debug(LOG_TAG, "size=" + rankList.size());
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rank_ebook, null);
            holder = new RankViewHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_ebook_rankTitle);
            holder.bookListView = (TextView) convertView
                    .findViewById(R.id.tv_ebook_rankBookList);
            holder.dividerView = convertView
                    .findViewById(R.id.divide_line_ebook);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        Rank rank = rankList.get(position);
        LogUtil.debug(LOG_TAG, "rank=" + rank);
        holder.titleView.setText(rank.getRankTitle());
        holder.bookListView.setText(rank.getRankBookList());

        // Divider visibility is set in both branches because recycled rows keep their earlier
        // state; with 3 ranks, only position 2 hides it.
        if (position == rankList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
