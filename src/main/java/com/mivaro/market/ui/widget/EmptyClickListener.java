/*
 * A click listener whose handler does nothing. LoadStateView sets it on the loading view so that
 * taps on that screen are consumed.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class EmptyClickListener implements OnClickListener {

	final LoadStateView owner;
	
	EmptyClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {}
	
}
