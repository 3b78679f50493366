/*
 * Opens the detail screen for a tapped news row, passing its NewModel as the newModel extra.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.NewModel;

/**
 * 列表项点击处理
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsActivity activity;
	
	NewsItemClickListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position is shifted down by one before indexing newsList, so position 1 maps
		// to the first news item.
		NewModel newModel = (NewModel) activity.newsList.get(position - 1);
		Intent intent = new Intent(activity, NewsDetailActivity.class);
		intent.putExtra("newModel", newModel);
		activity.startActivity(intent);
	}

}
