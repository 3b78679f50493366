/*
 * Tapping an update item opens its detail page, marks that update ignored on the front page and
 * removes it from the shown list.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.DetailIntentBuilder;

final class HaveUpdatesItemRemoveListener implements OnItemClickCallback {

	final HaveUpdatesView haveUpdatesView;

	HaveUpdatesItemRemoveListener(HaveUpdatesView haveUpdatesView) {
		this.haveUpdatesView = haveUpdatesView;
	}

	@Override
	public void onItemClick(int index) {
		ApkUpdateModel update = haveUpdatesView.updates.get(index);
		// The app's own update is opened by package name; updates for other apps pass the whole
		// ApkUpdateModel.
		if (haveUpdatesView.context.getPackageName().equals(
				update.getPackageName())) {
			// 1.这是应用自身升级
			new DetailIntentBuilder(haveUpdatesView.context).setPackageName(
					update.getPackageName()).build().start();
		} else {
			// 2.这是应用升级
			new DetailIntentBuilder(haveUpdatesView.context).setApkModel(update)
					.build().start();
		}
		haveUpdatesView.updateStore.ignoreOnFrontPage(update);
		// Removal shifts later items down one index; the adapter notification then redraws the
		// list to match.
		haveUpdatesView.updates.remove(index);
		haveUpdatesView.adapter.notifyDataSetChanged();
	}

}
