package com.mivaro.market.ui.joke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.util.CommonUtils;

import java.util.LinkedList;

/**
 * 资讯频道系列list适配器
 */
public final class NewsListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<NewModel> newsList;

    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show once
     * notifyDataSetChanged is called.
     */
    public NewsListAdapter(Context context, LinkedList<NewModel> newsList) {
        this.context = context;
        this.newsList = newsList;

        imageLoader = ImageLoader.getInstance(this.context);

        // One options object shared by every row: the same background stands in while loading, for
        // an empty URI and on failure, and images are cached in memory and on disk.
        imageOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.top_gallery_pic_bg)
                .emptyUriImage(R.drawable.top_gallery_pic_bg)
                .failImage(R.drawable.top_gallery_pic_bg).cacheInMemory().cacheOnDisk().build();

    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder goes into the tag so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_list, null);
            holder = new NewsViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_item_news);
            // The image is full width with a fixed height of scaleSize(315, 1); it is set only on
            // inflate because recycled rows keep it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.scaleSize(315, 1));
            holder.imageView.setLayoutParams(params);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_new_title);
            holder.summaryView = (TextView) convertView
                    .findViewById(R.id.tv_item_new_summary);
            holder.dividerView = convertView
                    .findViewById(R.id.view_divide_new_item);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        // Title, summary and image are rebound on every call, otherwise a recycled row would show
        // the previous item.
        holder.titleView.setText(newsList.get(position).getTitle());
        holder.summaryView.setText(newsList.get(position).getSummary());

        imageLoader.displayImage(holder.imageView,
                newsList.get(position).getImg(), imageOptions);

        // Only the last row hides its divider; both branches are needed because a recycled row may
        // carry the other state.
        if (position == newsList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
