/*
 * Closes the screenshot viewer activity when the view it is bound to is clicked.
 */
package com.mivaro.market.ui.activity.details;

import android.view.View;

final class ScreenShotCloseListener implements View.OnClickListener
{
	final DetailScreenShotActivity activity;

	ScreenShotCloseListener(DetailScreenShotActivity detailScreenShotActivity)
	{
		activity = detailScreenShotActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
