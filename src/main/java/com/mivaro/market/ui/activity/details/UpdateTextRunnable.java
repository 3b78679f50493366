/*
 * Posted 500 ms after the update notes are set, once line counts are known: more than 4 lines
 * shows the expand arrow above the text, and otherwise all compound drawables are cleared.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.R;

final class UpdateTextRunnable implements Runnable
{
	final DetailInfoCallback callback;

	UpdateTextRunnable(DetailInfoCallback detailInfoCallback)
	{
		callback = detailInfoCallback;
	}

	@Override
	public void run()
	{
		if (callback.fragment.updateText.getLineCount()> 4)
		{
			callback.fragment.updateText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.expand_button, 0, 0);
		}
		else
		{
			callback.fragment.updateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
		}
	}
}
