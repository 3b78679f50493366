/*
 * Builds rows for a list of topics. Each row shows a banner image scaled to the screen width, a
 * title and a description, and for the example-showing layout types a horizontal strip of the
 * topic's apps. Views are recycled through TopicViewHolder and images load through the shared
 * ImageLoader. Tapping a row goes to TopicClickListener and tapping an example goes to
 * TopicExampleClickListener; both read context from this adapter, and TopicClickListener also
 * reads layoutType.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.ui.widget.horizontalScrollListView.HorizontalScrollListView;

import java.util.List;

public final class TopicListAdapter extends BaseAdapter {
    private List<SubjectModel> topicList;
    Context context;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Banner height is this fraction of screen width: on a 1080-pixel screen it is 1080*672/1728 =
     * 420 pixels.
     */
    private double widthRatio = 1.0 * 672 / 1728;
    private boolean showExample = false;
    /**
     * Package-visible so TopicClickListener can read it; the constructor replaces this initial
     * value.
     */
    int layoutType = 0x010003;
    private int imageHeight;
    private int screenWidth;
    /**
     * A value of -1 in any of these four fields means the size or colour from the row layout is
     * kept.
     */
    private int titleTextSize = -1;
    private int titleTextColor = -1;
    private int descTextSize = -1;
    private int descTextColor = -1;

    /**
     *
     * @param context
     * @param topicList cannot be null
     * @param type 0x010001, 0x010002 : 显示例子
     *             0x010004 : 点击打开专题图片列表
     *
     */
    public TopicListAdapter(Context context, List<SubjectModel> topicList,
            int type) {
        this.context = context;
        this.topicList = topicList;
        this.layoutType = type;
        imageLoader = ImageLoader.getInstance(context);
        displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.top_gallery_pic_bg)
                .showImageOnFail(R.drawable.top_gallery_pic_bg)
                .showImageForEmptyUri(R.drawable.top_gallery_pic_bg)
                .cacheInMemory().cacheOnDisk().build();
        // Banner size is computed once here, so it does not follow later width changes, such as
        // rotation, unless the adapter is rebuilt.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageHeight = (int) (screenWidth * widthRatio);
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new TopicViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_software_topic_listview, null);
            viewHolder.topicImage = (ImageView) convertView
                    .findViewById(R.id.topicIV);
            viewHolder.topicName = (TextView) convertView
                    .findViewById(R.id.topicNameTV);
            viewHolder.topicDescription = (TextView) convertView
                    .findViewById(R.id.topicDescriptionTV);
            viewHolder.exampleDivider = convertView
                    .findViewById(R.id.example_divider);
            viewHolder.exampleList = (HorizontalScrollListView) convertView
                    .findViewById(R.id.topicExample);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        // showExample is switched on only here, for types 0x010001 and 0x010002, and nothing in
        // this class sets it back to false.
        switch (this.layoutType) {
        case 0x010001:
            showExample = true;
            break;
        case 0x010002:
            showExample = true;
            break;
        default:
            break;
        }

        SubjectModel topicModel = topicList.get(position);
        // The placeholder is set first so a recycled row does not show the previous topic's banner
        // while the new one loads.
        viewHolder.topicImage.setImageResource(R.drawable.transparent_pic);
        viewHolder.topicImage.setScaleType(ScaleType.FIT_XY);
        // New LinearLayout params on each bind force the banner to the full screen width and the
        // computed height.
        viewHolder.topicImage.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth, imageHeight));
        imageLoader.displayImage(viewHolder.topicImage,
                topicModel.getBigPicPath(), displayOptions);
        viewHolder.topicName.setText(topicModel.getSpecialName());
        if (this.titleTextSize != -1) {
            viewHolder.topicName.setTextSize(this.titleTextSize);
        }
        if (this.titleTextColor != -1) {
            viewHolder.topicName.setTextColor(this.titleTextColor);
        }

        viewHolder.topicDescription.setText(topicModel.getDescription());
        if (this.descTextSize != -1) {
            viewHolder.topicDescription.setTextSize(this.descTextSize);
        }
        if (this.descTextColor != -1) {
            viewHolder.topicDescription.setTextColor(this.descTextColor);
        }

        // The strip appears only when examples are enabled and the topic's soft list is non-null
        // and non-empty. A fresh gallery adapter and click listener are made on each bind, and the
        // gallery shows at most five of the apps.
        if (this.showExample && topicModel.getSoftlist() != null && topicModel.getSoftlist().size() > 0) {
            viewHolder.exampleDivider.setVisibility(View.VISIBLE);
            viewHolder.exampleList.setVisibility(View.VISIBLE);
            viewHolder.exampleList.setGravity(Gravity.LEFT);
            viewHolder.exampleList.setAdapter(new AppGalleryAdapter(context,
                    topicModel.getSoftlist()));
            viewHolder.exampleList
                    .setItemClickListener(new TopicExampleClickListener(this,
                            topicModel.getSoftlist()));
        } else {
            // A hidden strip keeps any old gallery adapter, but as GONE it is neither shown nor
            // takes space.
            viewHolder.exampleDivider.setVisibility(View.GONE);
            viewHolder.exampleList.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the recycled row to its current topic.
        convertView.setOnClickListener(new TopicClickListener(this, topicModel));
        return convertView;
    }

}
