/*
 * Binds ApkModel entries to rows of a ranking list. getView inflates a row once and keeps a
 * RankAppHolder in its tag. On each call it fills the flag, icon, name, category, size and sales
 * mark, plus a date, rating or download count chosen by listType. It then binds the operation
 * button to the apk. bindView refreshes only the operation button of a row that getView already
 * built.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class RankAppAdapter extends BaseListAdapter2 {
	private Context context;
	private List<ApkModel> apks;
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	/**
	 * Selects the info column: 1 shows the last-modified date, 2 shows rating stars, and 3 or 5
	 * show a formatted download count.
	 */
	private int listType;

	public RankAppAdapter(Context context, List<ApkModel> apks, int listType) {
		this.context = context;
		this.apks = apks;
		this.listType = listType;
		imageLoader = ImageLoader.getInstance(context);

		displayOptions = new DisplayOptionsBuilder()
		.showImageOnLoading(R.drawable.loading_app_large)
		.showImageForEmptyUri(R.drawable.loading_app_large)
		.showImageOnFail(R.drawable.loading_app_large)
		.cacheInMemory()
		
		.cacheOnDisk()
		.build();
		
	}

	/**
	 * A view not built by getView carries no holder tag, so holder would be null here.
	 */
	@Override
	public void bindView(View view, Object  object) {
		BaseApkModel item = (BaseApkModel) object;
		RankAppHolder holder = (RankAppHolder) view.getTag();
		holder.operationButton.bind(item, context);
	}

	public int getCount() {
		return apks.size();
	}

	public Object getItem(int position) {
		return apks.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup group) {
		RankAppHolder holder;
		if (convertView == null) {

			holder = new RankAppHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ranklist_app_item, null);

			holder.flagView = (ImageView) convertView
					.findViewById(R.id.iv_app_flagicon_rank);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_app_icon_rank);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_app_name_rank);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.tv_cateName_rank);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_app_size_rank);
			holder.salesSignView = (ImageView) convertView
					.findViewById(R.id.appSalesSign);
			holder.downloadInfoView = (TextView) convertView
					.findViewById(R.id.tv_downnum_updatetime);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rb_ranklist_app_item);
			holder.operationButton = (OperationButton) convertView
					.findViewById(R.id.btn_item_operation);
			convertView.setTag(holder);
		} else {
			holder = (RankAppHolder) convertView.getTag();
		}

		ApkModel apk = apks.get(position);
		String iconName = apk.getIconName();
		// A null or empty label, or any label other than the four below, hides the flag. Each of
		// the four known labels shows its own flag drawable.
		if (iconName == null || "".equals(iconName)) {
			holder.flagView.setVisibility(View.GONE);
		} else {
			if ("官方".equals(iconName)) {
				holder.flagView
						.setBackgroundResource(R.drawable.flag_official);
				holder.flagView.setVisibility(View.VISIBLE);
			} else if ("首发".equals(iconName)) {
				holder.flagView
						.setBackgroundResource(R.drawable.flag_first_release);
				holder.flagView.setVisibility(View.VISIBLE);
			} else if ("热门".equals(iconName)) {
				holder.flagView.setBackgroundResource(R.drawable.flag_hot);

				holder.flagView.setVisibility(View.VISIBLE);
			} else if ("推荐".equals(iconName)) {
				holder.flagView.setBackgroundResource(R.drawable.flag_recommend);
				holder.flagView.setVisibility(View.VISIBLE);
			} else {
				holder.flagView.setVisibility(View.GONE);
			}
		}

		
		imageLoader.displayImage(holder.iconView, apk.getApkLogoPath(), displayOptions);
		
		holder.nameView.setText(apk.getApkName());
		
		// With no category, the view is cleared.
		if(apk.getCateName() != null && !"".equals(apk.getCateName())){	
			holder.categoryView
			.setText(apk.getCateName());
		} else {
			holder.categoryView.setText("");
		}
		holder.sizeView.setText(apk.getApkSize());

		// INVISIBLE rather than GONE keeps the sign's space, so the layout matches between rows
		// with and without the sign.
		if (apk.getSalesID() > 0) {
			holder.salesSignView.setVisibility(View.VISIBLE);
		} else {
			holder.salesSignView.setVisibility(View.INVISIBLE);
		}

		// Sets the rating bar's height to the height of the selected-star bitmap, which is decoded
		// from resources on every call.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ratingBar.getLayoutParams();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star_small_selected);

		int height = bmp.getHeight();
		lp.height = height;
		holder.ratingBar.setLayoutParams(lp);

		// For a listType other than 1, 2, 3 or 5 no case runs, so a recycled row keeps the text
		// and visibility from its earlier binding.
		switch (listType) {
		case 1:
			// lastModified is converted to long and multiplied by 1000, because DateFormat.format
			// takes milliseconds. A value of 90 becomes 90000.
			holder.downloadInfoView
					.setText(DateFormat
						.format("yyyy年MM月dd kk:mm",
						Long.valueOf(apk.getLastModified()).longValue() * 1000l
							));
			holder.downloadInfoView.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.GONE);
			
			break;
		case 2:
			holder.downloadInfoView.setVisibility(View.GONE);
			holder.ratingBar.setRating(Float.valueOf(apk.getScore()));
			holder.ratingBar.setVisibility(View.VISIBLE);
			break;
		case 3:
			
			holder.downloadInfoView.setText(CommonUtils
					.formatDownloadCount(apk.getDownloadNum()));
			
			holder.downloadInfoView.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.GONE);
			break;
		case 5:
			
			holder.downloadInfoView.setText(CommonUtils
					.formatDownloadCount(apk.getDownloadNum()));
			holder.downloadInfoView.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.GONE);
			break;
		}

		// The rating is set for every list type, including those where the bar is hidden.
		holder.ratingBar.setRating(Float.valueOf(apk.getScore()));
		holder.operationButton.bind(apk, context);
		// The button's own tag holds the apk id, while the row's holder stays on convertView's
		// tag.
		holder.operationButton.setTag(apk.getApkId());

		return convertView;
	}
}
