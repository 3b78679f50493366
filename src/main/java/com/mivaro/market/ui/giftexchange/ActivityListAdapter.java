/*
 * Shows a fixed list of ActivityInfoModel entries as expandable rows. Each row has an operation
 * button, icon, rating, size, description, end date, reward, and a lower section of detail texts.
 * getCount, getItem and getView read the list given to the constructor directly. selectedPosition,
 * shared with ActivityItemClickListener, picks the one row whose lower section is shown. bindView
 * only rebinds the operation button of a row that getView has already built, using its tag holder.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ActivityInfoModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.ui.widget.OperationButton;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class ActivityListAdapter extends BaseListAdapter2 {

	private SimpleDateFormat dateFormat;
	private List<ActivityInfoModel> activities;
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	private Activity activity;
	/**
	 * -1 means no row is expanded. Package-private so ActivityItemClickListener can change it.
	 */
	int selectedPosition = -1;// 默认展开到第几个

	public ActivityListAdapter(List<ActivityInfoModel> activities,
			Activity activity) {
		this.activities = activities;
		this.activity = activity;
		// Used to format each entry's end time as milliseconds since the epoch.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		imageOptions = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large)
				.showImageOnFail(R.drawable.loading_app_large).cacheInMemory().cacheOnDisk().build();
		imageLoader = ImageLoader.getInstance(activity);
	}

	/**
	 * Expects the view's tag to be an ActivityViewHolder, as getView sets it, and the item to be a
	 * BaseApkModel.
	 */
	@Override
	public void bindView(View view, Object item) {
		((ActivityViewHolder) view.getTag()).operationButton.bind(
				(BaseApkModel) item, activity);
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;
		if (convertView == null) {
			holder = new ActivityViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_activity_list, null);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.software_item_root);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.appIcon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.appName);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.appRating);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.appSize);
			holder.descText = (TextView) convertView
					.findViewById(R.id.appDescription);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.rewardText = (TextView) convertView
					.findViewById(R.id.tv_reward);
			// 下部分
			holder.stretchFlag = (ImageView) convertView
					.findViewById(R.id.stretch_flag);
			holder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
			holder.propText = (TextView) convertView.findViewById(R.id.tv_prop);
			holder.useText = (TextView) convertView.findViewById(R.id.tv_use);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
			holder.operationButton = (OperationButton) convertView
					.findViewById(R.id.btn_item_operation);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		// This local shadows the activity field, so the Activity itself is reached as
		// this.activity below.
		ActivityInfoModel activity = activities.get(position);
		// 设置按钮
		holder.operationButton.bindWithMode(activity, this.activity,
				InstallPosition.IS_EXTERNAL);
		holder.operationButton.setSkipCheck();
		// 设置图标
		imageLoader.displayImage(holder.iconView, activity.getApkLogoPath(), imageOptions);
		// 游戏名
		holder.nameText.setText(activity.getApkName());
		// 评分
		holder.ratingBar.getLayoutParams().height = BitmapFactory
				.decodeResource(this.activity.getResources(),
						R.drawable.star_small_selected).getHeight();
		// Scores under 3 are shown as 3: for example, 1.5 shows three stars, while 4.5 shows as
		// given.
		float score = activity.getScore();
		if (score < 3) {
			holder.ratingBar.setRating(3);
		} else {
			holder.ratingBar.setRating(activity.getScore());
		}
		// 大小
		holder.sizeText.setText(activity.getSize());
		// 描述
		holder.descText.setText(activity.getEditor_recommend());
		// 时间
		holder.dateText.setText("截止:"
				+ dateFormat.format(Long.valueOf(activity.getEndtime())));
		// 奖励
		holder.rewardText.setText(activity.getPrompt());

		// Each of the four detail lines is hidden when its value is empty or null. Its labelled
		// text is set either way.
		String effectiveNumber = activity.getEffective_number();
		if (TextUtils.isEmpty(effectiveNumber)) {
			holder.leftText.setVisibility(View.GONE);
		} else {
			holder.leftText.setVisibility(View.VISIBLE);
		}
		holder.leftText.setText("剩余:" + effectiveNumber);
		String propDesc = activity.getGoods_intro();
		if (TextUtils.isEmpty(propDesc)) {
			holder.propText.setVisibility(View.GONE);
		} else {
			holder.propText.setVisibility(View.VISIBLE);
		}
		holder.propText.setText("道具内容:" + propDesc);
		String useDesc = activity.getActintro();
		if (TextUtils.isEmpty(useDesc)) {
			holder.useText.setVisibility(View.GONE);
		} else {
			holder.useText.setVisibility(View.VISIBLE);
		}
		holder.useText.setText("使用说明:" + useDesc);
		String infoDesc = activity.getIntro();
		if (TextUtils.isEmpty(infoDesc)) {
			holder.infoText.setVisibility(View.GONE);
		} else {
			holder.infoText.setVisibility(View.VISIBLE);
		}
		holder.infoText.setText("说明:" + infoDesc);

		// Only selectedPosition's row shows the lower section and the up arrow; the rest collapse
		// with the down arrow. Setting both states explicitly also resets recycled views.
		if (selectedPosition != position) {
			holder.bottomLayout.setVisibility(View.GONE);
			holder.stretchFlag.setImageResource(R.drawable.update_detail_down);
		} else {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.stretchFlag.setImageResource(R.drawable.update_detail_up);
		}
		// A new listener on each bind ties the tap to the position this view now shows.
		holder.rootLayout.setOnClickListener(new ActivityItemClickListener(this, position));
		return convertView;
	}
}
