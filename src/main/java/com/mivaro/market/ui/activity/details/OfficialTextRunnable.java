/*
 * Posted 500 ms after the official description is set, it shows the expand arrow above the text
 * when it spans more than 4 lines, and otherwise clears the drawables.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.R;

final class OfficialTextRunnable implements Runnable
{
	final DetailInfoCallback callback;

	OfficialTextRunnable(DetailInfoCallback detailInfoCallback)
	{
		callback = detailInfoCallback;
	}

	@Override
	public void run()
	{
		if (callback.fragment.officialText.getLineCount()> 4)
		{
			callback.fragment.officialText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.expand_button, 0, 0);
		}
		else
		{
			callback.fragment.officialText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
		}
	}
}
