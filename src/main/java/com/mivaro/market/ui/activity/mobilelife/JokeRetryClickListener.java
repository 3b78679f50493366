/*
 * Retry button in the joke list footer: it shows the loading row and hides the retry row, then
 * requests the next joke page.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

/**
 * retry listener
 *
 */
final class JokeRetryClickListener implements View.OnClickListener {
	
	final ConnotationJokeActivity activity;

	JokeRetryClickListener(ConnotationJokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.footLoadLayout.setVisibility(View.VISIBLE);
		activity.footNotRecordLayout.setVisibility(View.GONE);
		activity.requestJokes(false);
	}
}
