package com.mivaro.market.util;

/**
 * Told when a self-update check ends without an update to offer.
 */
public interface UpdateCallback {
	void onUpToDate();

	void onCheckFailed();
}
