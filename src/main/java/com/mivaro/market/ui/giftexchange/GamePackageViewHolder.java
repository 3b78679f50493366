/*
 * Holds the views of one item_coupon_list row. GamePackageAdapter keeps it as the row's tag and
 * hands it to ExchangeClickListener, which reads numLeftText.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GamePackageViewHolder {
	final GamePackageAdapter adapter;
	TextView nameText;
	TextView numLeftText;
	TextView dateText;
	TextView needText;
	TextView exchangeButton;
	RelativeLayout rootLayout;
	TextView propText;
	ImageView stretchFlag;// 折叠指示箭头
	
	GamePackageViewHolder(GamePackageAdapter gamePackageAdapter) {
		adapter = gamePackageAdapter;
	}
}
