/*
 * Adapter for a row of quick-entry shortcuts, each an icon loaded through ImageLoader with a name
 * under it. Item and icon sizes are computed only in the notifyDataSetChanged override. Before its
 * first call itemWidth and iconSize are 0, so it needs to run before rows are displayed and again
 * whenever the entry list changes.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.ArrayList;

public final class QuickEntryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<QuickEntryModel> entries;
	/**
	 * When true, items always take the fixed width of screen / 4.5 instead of sharing the screen
	 * width.
	 */
	private boolean stretchMode = false;

	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;

	int screenWidth;
	int iconSize;
	private int itemWidth;

	public QuickEntryAdapter(Context context, ArrayList<QuickEntryModel> entries) {
		this.context = context;
		this.entries = entries;

		imageLoader = ImageLoader.getInstance(this.context);
		displayOptions = new DisplayOptionsBuilder()
		.showImageOnLoading(R.drawable.quick_default_large)
		.showImageForEmptyUri(R.drawable.quick_default_large)
		.showImageOnFail(R.drawable.quick_default_large)
		.cacheInMemory()

		.cacheOnDisk()
		.build();
	}

	public void setStretchMode(boolean enable) {
		this.stretchMode = enable;
	}

	@Override
	public int getCount() {
		return this.entries == null ? 0 : this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuickEntryModel imageInfo = this.entries.get(position);
		QuickEntryHolder holder;
		if (convertView == null) {
			holder = new QuickEntryHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_quick_entry, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.quick_entry_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.quick_entry_text);
			convertView.setTag(holder);
		} else {
			holder = (QuickEntryHolder) convertView.getTag();
		}
		holder.nameView.setText(imageInfo.getEntryName());

		imageLoader.displayImage(holder.iconView, this.entries.get(position).getEntryLogo(), displayOptions);
		
		// Caps the icon at the iconSize computed in notifyDataSetChanged.
		holder.iconView.setMaxHeight(iconSize);
		holder.iconView.setMaxWidth(iconSize);
		// Each item gets width itemWidth and the parent's full height.
		convertView
				.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.FILL_PARENT));
		return convertView;
	}


	@Override
	public void notifyDataSetChanged() {
		// Stretch mode, a null or empty list, or five or more entries give a fixed width. For
		// example, 1080 / 4.5 = 240 px, so about four and a half items fit. This branch also keeps
		// an empty list away from the division below.
		if (this.stretchMode || this.entries == null
				|| this.entries.size() <= 0 || this.entries.size() >= 5) {
			this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
			this.itemWidth = (int) (this.screenWidth / 4.5);
			
		}
		else {
			// One to four entries share the screen equally. For example, 1080 / 3 = 360 px each.
			this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
			this.itemWidth = this.screenWidth / this.entries.size();
		}
		// The icon is 70% of the item width, so 360 gives 252.
		this.iconSize = (int) (this.itemWidth * 0.7);
		// Sizes are set before super notifies observers, so views built for the refresh use the
		// new values.
		super.notifyDataSetChanged();
	}

}
