/*
 * Data-set observer that keeps the not-installed count text in step with the number of list items,
 * showing it when there is at least one and hiding it when the list is empty.
 */
package com.mivaro.market.ui.activity.home;

import android.database.DataSetObserver;
import android.view.View;

import com.mivaro.market.R;

final class NoInstallCountObserver extends DataSetObserver {
	final PhoneNessaryActivity activity;

	NoInstallCountObserver(PhoneNessaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		if (activity.listView.getItems().size() > 0) {
			// 显示未安装数量
			activity.tvNoInstallCount.setVisibility(View.VISIBLE);
			// The item count fills the formatted string resource, so 7 items are shown through
			// text_nessary_noinstall with 7.
			activity.tvNoInstallCount.setText(activity.getString(
					R.string.text_nessary_noinstall, activity.listView.getItems()
							.size()));
		} else {
			// 隐藏未安装数量
			activity.tvNoInstallCount.setVisibility(View.GONE);
		}
		super.onChanged();
	}
}
