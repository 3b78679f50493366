package com.mivaro.market.ui.adapter3;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;
import com.mivaro.market.ui.activity.management.VideoShareActivity;
import com.mivaro.suite.contact.FileEntry;

import java.util.List;

/**
 * Lists videos offered for sharing. Selection is keyed by each entry's name in the shared map from
 * FreeShareHomeActivity.
 */
public final class VideoShareAdapter extends BaseAdapter {

    List<FileEntry> items;
    
    Context context;

    /**
     * Computed once, when the class is initialised, from the screen width at that moment; e.g.
     * 1080 px gives 360 px thumbnails.
     */
    private static final int thumbnailSize = App.getScreenWidth() / 3;

    private LayoutInflater inflater;
    
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    VideoShareActivity callback;
    

    public VideoShareAdapter(Activity context, VideoShareActivity mPreviewVideosFragment,
            List<FileEntry> previewList) {
        this.context = context;
        callback = mPreviewVideosFragment;
        items = previewList;
        inflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.getInstance(this.context);
        // Thumbnails are sized to a third of the screen width and cached in memory and on disk.
        // Loading, failure and empty states all use the default video drawable.
        displayOptions = new DisplayOptionsBuilder().cacheInMemory().setWidth(thumbnailSize)
                .setHeight(thumbnailSize).showImageOnLoading(R.drawable.defaultvideo).
                setFailImage(R.drawable.defaultvideo)
                .showImageForEmptyUri(R.drawable.defaultvideo).cacheOnDisk().considerExifParams().build();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final GroupHolder groupHolder;
        if (view == null) {
            groupHolder = new GroupHolder(this, (byte) 0);
            view = inflater.inflate(R.layout.item_video_list, null);
            groupHolder.iconView = (ImageView) view.findViewById(R.id.iv_item_video_icon1);
            groupHolder.arrowView = (ImageView) view.findViewById(R.id.cb_check1);
            groupHolder.titleView = (TextView) view.findViewById(R.id.tv_video_name1);
            groupHolder.subtitleView = (TextView) view.findViewById(R.id.tv_video_size1);
            view.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) view.getTag();
        }

        FileEntry item = items.get(position);
        // The entry's name is handed to the loader as the image source.
        imageLoader.displayImage(groupHolder.iconView, item.getName(),
                displayOptions);

        groupHolder.titleView.setText(item.getLabel());
        groupHolder.subtitleView.setText(Formatter.formatFileSize(context, item.getLength()));

        if (FreeShareHomeActivity.getSelectedFiles().containsKey(item.getName())) {
            groupHolder.arrowView.setImageResource(R.drawable.btn_bg_selected_pressed);
        } else {
            groupHolder.arrowView.setImageResource(R.drawable.btn_bg_selected_normal);
        }
        // Only the thumbnail toggles selection, not the whole row. The listener is replaced on
        // every bind so it matches the shown item.
        groupHolder.iconView.setOnClickListener(new VideoShareClickListener(this, item, groupHolder));

        return view;
    }

}
