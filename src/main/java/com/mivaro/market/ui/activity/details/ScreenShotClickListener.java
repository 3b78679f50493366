/*
 * Opens DetailScreenShotActivity when a screenshot is tapped, passing the full screenshot path
 * list and the tapped index so the viewer starts on that image.
 */
package com.mivaro.market.ui.activity.details;

import android.content.Intent;

import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;

import java.util.ArrayList;

final class ScreenShotClickListener implements OnItemClickCallback
{
	final DetailInfoFragment fragment;

	ScreenShotClickListener(DetailInfoFragment detailInfoFragment)
	{
		fragment = detailInfoFragment;
	}

	@Override
	public void onItemClick(int position)
	{
		// Taps made before the details have loaded do nothing.
		if (fragment.apkDetail != null)
		{
			Intent intent = new Intent(fragment.getActivity(),DetailScreenShotActivity.class);
			intent.putStringArrayListExtra("imagepath",(ArrayList<String>) fragment.apkDetail.getScreenshotList());
			intent.putExtra("index", position);
			fragment.startActivity(intent);
		}
	}
}
