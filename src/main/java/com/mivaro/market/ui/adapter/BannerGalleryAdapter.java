/*
 * Feeds banner images to an EcoGallery, showing at most maxCount banners. In loop mode getCount
 * reports Integer.MAX_VALUE so the gallery never reaches an end, and getView maps each position
 * back onto the list with position % displayCount. displayCount is recomputed on each getCount, so
 * changes to the list are picked up. Images load through the shared ImageLoader with one
 * placeholder for the loading, empty and failed cases.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.BannerAdsModel;
import com.mivaro.market.ui.widget.ecogallery.EcoGallery;

import java.util.List;

public final class BannerGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<BannerAdsModel> banners;
	private String logTag;

	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;

	private int maxCount = 6;
	private int screenWidth;
	private int itemWidth;
	private int displayCount;
	private double itemWidthRatio = 0.3888888888888889D ;

	private boolean loopEnabled = true;

	public BannerGalleryAdapter(List<BannerAdsModel> banners, Context context, boolean loopEnabled, int maxCount) {
		this.banners = banners;
		this.context = context;
		this.loopEnabled = loopEnabled;
		this.maxCount = maxCount;
		logTag = getClass().getSimpleName();

		imageLoader = ImageLoader.getInstance(this.context);
		displayOptions = new DisplayOptionsBuilder()
		.showImageOnLoading(R.drawable.top_gallery_pic_bg)
		.showImageForEmptyUri(R.drawable.top_gallery_pic_bg)
		.showImageOnFail(R.drawable.top_gallery_pic_bg)
		.cacheInMemory()
		
		.cacheOnDisk()
		.build();
		
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Used as the item height. For example, a 720 px wide screen gives (int)(720 * 0.3888…) =
		// 280.
		itemWidth = (int) (screenWidth * itemWidthRatio);
		
		displayCount = Math.min(this.maxCount, this.banners.size());
	}

	@Override
	public int getCount() {
		int count = 0;
		if (banners != null) {
			displayCount = Math.min(this.maxCount, this.banners.size());
			if (loopEnabled) {
				// An empty list returns 0 even in loop mode, so the gallery shows nothing.
				if (displayCount != 0) {
					// Practically endless so the gallery can keep scrolling in a loop
					count = Integer.MAX_VALUE; 
				}
			} else {
				count = displayCount;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(this.context);
			imageView.setImageResource(R.drawable.transparent_pic);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new EcoGallery.LayoutParams(screenWidth, itemWidth));
			// The view is its own tag, so a recycled convertView resolves back to the same
			// ImageView.
			imageView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}

		try {
			// With 4 banners, position 10 shows banners.get(10 % 4), which is banners.get(2). If
			// displayCount is 0 the modulo throws ArithmeticException, which is logged, and the
			// view is returned without a new image.
			imageLoader.displayImage(imageView, banners.get(position % displayCount).getBigPicPath(), this.displayOptions);
		} catch (ArithmeticException e) {
			Log.d(logTag, "除零异常");
		}
		
		return imageView;
	}

}
