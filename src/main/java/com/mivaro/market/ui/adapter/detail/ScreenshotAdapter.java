/*
 * Shows a list of screenshot image URLs, each as a bare ImageView with no holder, since the view
 * itself is all a row needs. New views get a fixed size from CommonUtils.scaleSize, stretch the
 * image to fill it and keep a 10 px gap on the right. Recycled views are reused as they are and
 * only get the new URL loaded. The screenshot placeholder shows while loading, for an empty URL
 * and on failure.
 */
package com.mivaro.market.ui.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.util.CommonUtils;

public final class ScreenshotAdapter extends BaseListAdapter<String> {
    private ImageLoader imageLoader;
    private Context context;
    private DisplayOptions displayOptions;

    public ScreenshotAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(context);
        this.displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.screen_shot_loading)
                .showImageForEmptyUri(R.drawable.screen_shot_loading)
                .showImageOnFail(R.drawable.screen_shot_loading).cacheInMemory()
                .cacheOnDisk().build();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView screenShot;
        if (convertView == null) {
            screenShot = new ImageView(context);
            screenShot.setScaleType(ImageView.ScaleType.FIT_XY);
            final int w = CommonUtils.scaleSize(260, 0);
            final int h = CommonUtils.scaleSize(395, 1);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
            screenShot.setPadding(0, 0, 10, 0);
            screenShot.setLayoutParams(params);
        } else {
            // The cast holds only because every view this adapter returns is an ImageView it
            // created itself.
            screenShot = (ImageView) convertView;
        }

        imageLoader.displayImage(screenShot, getItem(position), displayOptions);
        return screenShot;
    }
}
