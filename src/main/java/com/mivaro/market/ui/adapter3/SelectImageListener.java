/*
 * Handles the select-all icon of a group row in the app moving screen. Empty groups are ignored.
 * Otherwise, when AppMovingActivity reports the group fully selected, the icon returns to its
 * normal image and selectGroup gets true; else the icon shows its pressed image and selectGroup
 * gets false.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.management.AppMovingActivity;

final class SelectImageListener implements View.OnClickListener {
	SelectImageListener(AppMovingAdapter appMovingAdapter, int position,
			ItemHolder holder) {
		this.adapter = appMovingAdapter;
		this.position = position;
		this.holder = holder;
	}

	final AppMovingAdapter adapter;
	final ItemHolder holder;
	final int position;

	public final void onClick(View view) {
		// childItems is indexed by this group position, so a group with no children returns before
		// any image or selection changes.
		if (adapter.childItems.get(this.position).size() == 0)
			return;
		Context context = this.adapter.context;
		if (AppMovingActivity.isGroupFullySelected(this.position)) {
			this.holder.selectIcon.setImageResource(R.drawable.btn_select_normal);
			((AppMovingActivity) this.adapter.context).selectGroup(this.position, true);
			return;
		}
		this.holder.selectIcon.setImageResource(R.drawable.btn_select_pressed);
		((AppMovingActivity) this.adapter.context).selectGroup(this.position, false);
	}
}
