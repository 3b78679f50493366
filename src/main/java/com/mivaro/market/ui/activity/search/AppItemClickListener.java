/*
 * Opens the detail screen for a tapped search result: it reads the model at the tapped position
 * from the fragment's list and starts a detail intent marked as coming from search.
 */
package com.mivaro.market.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

import java.util.List;

final class AppItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final AppSearchFragment fragment;

	AppItemClickListener(AppSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Position i indexes the same items list that loadList handed to SoftwareListAdapter, so
		// the tapped row and the model line up.
		List items = fragment.listView.getItems();
		DetailIntentBuilder detailintentbuilder = new DetailIntentBuilder(
				fragment.context);
		detailintentbuilder.setApkModel((BaseApkModel) items.get(i));
		detailintentbuilder.setFromSearch();
		detailintentbuilder.build().start();
	}
}
