/*
 * Keeps the screenshot viewer's dot indicators in step with paging: selecting page n checks the
 * nth RadioButton in the activity's dotButtons, and the scroll callbacks do nothing.
 */
package com.mivaro.market.ui.activity.details;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class ScreenShotPageListener implements ViewPager.OnPageChangeListener
{
	final DetailScreenShotActivity activity;

	ScreenShotPageListener(DetailScreenShotActivity detailScreenShotActivity)
	{
		activity = detailScreenShotActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		((RadioButton) activity.dotButtons.get(arg0)).setChecked(true);
	}
}
