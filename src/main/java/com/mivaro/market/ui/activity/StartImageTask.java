/*
 * Runnable that downloads the start-ad image on whichever thread runs it. An IOException is
 * printed and dropped, so callers get no failure signal.
 */
package com.mivaro.market.ui.activity;

import java.io.IOException;

/**
 * 启动页面信息线程
 */
final class StartImageTask implements Runnable {

	StartImageTask(StartActivity init, String imgUrl) {
		activity = init;
		this.imageUrl = imgUrl;
	}

	@Override
	public final void run() {
		try {
			StartActivity.downloadStartAd(imageUrl);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	final StartActivity activity;
	final String imageUrl;
}
