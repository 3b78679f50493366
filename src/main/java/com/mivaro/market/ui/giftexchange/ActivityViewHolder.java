/*
 * Holds the views of one item_activity_list row. ActivityListAdapter.getView fills it once and
 * sets it as the row's tag, then reads it back when the row is recycled and in bindView.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class ActivityViewHolder {

	final ActivityListAdapter adapter;
	ImageView iconView;
	TextView nameText;
	TextView descText;
	TextView sizeText;
	RatingBar ratingBar;
	TextView dateText;
	TextView rewardText;
	ImageView stretchFlag;// 折叠指示
	TextView leftText;// 剩余次数
	TextView propText;// 可用道具
	TextView useText;// 使用说明
	TextView infoText;// 活动说明
	OperationButton operationButton;
	LinearLayout bottomLayout;
	RelativeLayout rootLayout;
	
	ActivityViewHolder(ActivityListAdapter activitiesAdapter) {
		adapter = activitiesAdapter;
	}
}
