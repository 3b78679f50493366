/*
 * Supplies up to five app icons for a horizontal gallery. Each view is an ImageView sized and
 * spaced in proportion to the screen width and wrapped in its own LinearLayout. The icon loads
 * asynchronously through the shared ImageLoader, which shows one placeholder while loading, on
 * failure and for an empty path.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

public final class AppGalleryAdapter extends BaseAdapter {
    private int itemMargin;
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;
    private List<ApkModel> apkList;

    public AppGalleryAdapter(Context context, List<ApkModel> apkList) {
        this.context = context;
        this.apkList = apkList;
        this.imageLoader = ImageLoader.getInstance(context);
		displayOptions = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.loading_app_large)
				.showImageOnFail(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large)
				.cacheInMemory().cacheOnDisk().build();
        // Icon size and side margin are defined for a 480-pixel-wide screen and scaled linearly,
        // then truncated to int: on a 1080-pixel screen itemWidth is 72*1080/480 = 162 and
        // itemMargin is 12*1080/480 = 27.
        int padding = 12;
        int size = 72;
        int standard = context.getResources().getDisplayMetrics().widthPixels;
        int base = 480;
        itemWidth = (int) ((size * standard) * 1.0 / base);
        itemHeight = itemWidth;
        itemMargin = (int) ((padding * standard) * 1.0 / base);
    }

    @Override
    public int getCount() {
    	// A null list gives an empty gallery, and a longer list is cut to its first five items.
    	return apkList == null ? 0 : Math.min(apkList.size(), 5);
    }

    @Override
    public Object getItem(int position) {
        return apkList.get(position);
    }

    @Override
	public long getItemId(int position) {
		return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView and wrapper are built on every call, so convertView is never reused.
        ApkModel apkItem = apkList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
                itemHeight));
        imageLoader
        .displayImage(imageView, apkItem.getApkLogoPath(), displayOptions);
        // The params object set above is fetched back and edited in place, so the margins apply
        // without another setLayoutParams call.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.leftMargin = itemMargin;
        lp.rightMargin = itemMargin;
        // CustomerLinearLayout centres each item as a LinearLayout.
        LinearLayout item = new LinearLayout(context);
        item.addView(imageView);
        return item;
    }
}
