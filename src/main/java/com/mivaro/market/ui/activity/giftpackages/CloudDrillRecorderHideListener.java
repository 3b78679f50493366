/*
 * Hides the cloud drill recorder's top text when the pageable list completes;
 * CloudDrillRecordLoadCallback makes it visible again on each parsed page.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class CloudDrillRecorderHideListener implements PageableCompleteListener {
	CloudDrillRecorderActivity activity;
	CloudDrillRecorderHideListener(CloudDrillRecorderActivity acty){
		activity = acty;
	}
	@Override
	public void onComplete() {
		activity.topText.setVisibility(View.GONE);

	}
}
