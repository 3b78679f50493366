/*
 * Cancels the toast last shown through ToastUtils, if one exists.
 */
package com.mivaro.market.util;

final class CancelToastTask implements Runnable {
	CancelToastTask() {
	}

	public final void run() {
		if (ToastUtils.toast != null) {
			ToastUtils.toast.cancel();
		}
	}
}
