/*
 * Keeps one app row's checkbox, its model and the hosting screen in step. On click it stores the
 * checkbox's new checked state in childItems at group and child, toggles the package in the
 * activity's selection and updates the group's count. The adapter's context must be an
 * AppMovingActivity for the casts to succeed.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;
import android.widget.CheckBox;

import com.mivaro.market.ui.activity.management.AppMovingActivity;

final class SelectCheckListener implements View.OnClickListener {
	SelectCheckListener(AppMovingAdapter appMovingAdapter, int group,
			int child, String packageName) {
		this.adapter = appMovingAdapter;
		this.group = group;
		this.child = child;
		this.packageName = packageName;
	}

	final AppMovingAdapter adapter;
	final int child;
	final int group;
	final String packageName;

	public final void onClick(View view) {
		// The boolean passed to updateGroupCount is the inverse of the new checked state, so
		// ticking a box passes false.
		adapter.childItems.get(this.group).get(this.child)
				.setIsSelect(((CheckBox) view).isChecked());
		((AppMovingActivity) this.adapter.context).toggleSelection(this.packageName);
		((AppMovingActivity) this.adapter.context).updateGroupCount(this.group,
				!((CheckBox) view).isChecked());
	}
}
