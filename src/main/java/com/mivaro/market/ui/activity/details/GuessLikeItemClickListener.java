/*
 * Opens the detail page for a tapped recommended app, taking the ApkModel at that position from
 * the fragment's current guessAdapter and starting it through DetailIntentBuilder.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.DetailIntentBuilder;

final class GuessLikeItemClickListener implements OnItemClickCallback
{
	final GuessLikeFragment fragment;

	GuessLikeItemClickListener(GuessLikeFragment guessLikeFragment)
	{
		fragment = guessLikeFragment;
	}

	@Override
	public void onItemClick(int position)
	{
		ApkModel apkModel = (ApkModel) fragment.guessAdapter.getItem(position);
		new DetailIntentBuilder(fragment.getActivity()).setApkModel(apkModel).build().start();
	}
}
