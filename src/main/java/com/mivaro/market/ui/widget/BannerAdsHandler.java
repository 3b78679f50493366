/*
 * Drives banner auto-scroll: each ADS_SWITCH_MESSAGE moves the gallery one step past
 * currentPosition and reschedules itself 3000 ms later.
 */
package com.mivaro.market.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BannerAdsHandler extends Handler {

	/** banner滑动message消息值 */
	static final int ADS_SWITCH_MESSAGE = 0x101;

	WeakReference<BannerAdsView> viewRef;

	public BannerAdsHandler(WeakReference<BannerAdsView> ref) {
		viewRef = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		// The weak reference lets the view be collected; once it is gone, the message is dropped
		// and the cycle stops.
		BannerAdsView view = viewRef.get();
		if (null == view) {
			return;
		}
		switch (msg.what) {
		case ADS_SWITCH_MESSAGE:
			int index = view.currentPosition + 1;
			if (!view.loopEnabled) {
				// 未开启循环时,索引对广告数取模
				index = index % view.adsCount;
			}
			view.gallery.scrollToPosition(index);
			this.sendEmptyMessageDelayed(ADS_SWITCH_MESSAGE, 3000L);
			break;
		}
	}

}
