/*
 * Caches the child views of one rank list row. RankAppAdapter.getView fills it once per inflated
 * row and stores it as the row's tag.
 */
package com.mivaro.market.ui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class RankAppHolder {
	ImageView flagView;
	ImageView iconView;

	TextView nameView;
	TextView categoryView;
	TextView sizeView;

	ImageView salesSignView;
	TextView downloadInfoView;

	RatingBar ratingBar;

	OperationButton operationButton;

	final RankAppAdapter adapter;

	RankAppHolder(RankAppAdapter adapter) {
		this.adapter = adapter;
	}
}
