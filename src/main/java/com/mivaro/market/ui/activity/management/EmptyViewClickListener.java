/*
 * Closes the host activity of a share record list fragment when the empty-list view is clicked.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
	final ShareRecordListFragment fragment;

	EmptyViewClickListener(ShareRecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
	
}
