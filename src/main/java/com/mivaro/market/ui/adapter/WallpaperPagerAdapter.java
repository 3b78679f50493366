/*
 * Pager adapter that shows one full-size ImageView per wallpaper. instantiateItem creates the
 * view, adds it to the ViewPager, loads the middle-size image through AppInitializer and attaches
 * a WallpaperClickListener, and destroyItem removes the view again. The list, context and
 * clickEnabled fields are package-visible because that listener reads them. With exactly one
 * wallpaper, getItemPosition reports the page as gone so the pager rebuilds it on
 * notifyDataSetChanged.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Middle;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.LoadStateView;

import java.util.ArrayList;

public final class WallpaperPagerAdapter extends PagerAdapter {

    ArrayList<WallpaperModel> wallpapers;
    Context context;
    /**
     * Read by WallpaperClickListener, which opens the detail screen only while this stays false.
     */
    boolean clickEnabled = false;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    private LoadStateView helper;
    private int position;

    /**
     * A null imageLoader or displayOptions is replaced with the shared loader or a default-image
     * option set that caches in memory and on disk; helper is stored as passed.
     */
    public WallpaperPagerAdapter(Context context, ArrayList<WallpaperModel> wallpapers,
                                 ImageLoader imageLoader, DisplayOptions displayOptions, LoadStateView helper) {
        super();
        this.context = context;
        this.wallpapers = wallpapers;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.helper = helper;
        if (this.imageLoader == null) {
            this.imageLoader = ImageLoader.getInstance(this.context);
        }
        if (this.displayOptions == null) {
            this.displayOptions = new DisplayOptionsBuilder()
                    .showImageOnLoading(R.drawable.wallpaper_detail_default_img)
                    .showImageForEmptyUri(R.drawable.wallpaper_detail_default_img)
                    .showImageOnFail(R.drawable.wallpaper_detail_default_img)
                    .cacheInMemory()
                    .cacheOnDisk()
                    .build();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Removes the view that instantiateItem returned; container must be a ViewPager for the cast.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate the page; with any other count the
        // default result reports pages as unchanged.
        return getCount() == 1 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewPager) container).addView(img);
        // prefer the middle-size image, fall back to the plain image url
        Middle middle = wallpapers.get(position).getMiddle();
        String imgUrl = middle != null ?
                middle.getUrl() : wallpapers.get(position).getImgURL();
        AppInitializer.displayImage(imgUrl, img, imageLoader, displayOptions,
                new WallpaperLoadListener(this));
        img.setOnClickListener(new WallpaperClickListener(this, position));
        img.setId(position);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so a view matches only itself.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the adapter saves no state for the pager to restore.
        return null;
    }

}
