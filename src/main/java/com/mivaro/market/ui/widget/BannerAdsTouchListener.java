/*
 * Touch listener that holds off automatic banner switching while a finger is on the banner.
 */
package com.mivaro.market.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class BannerAdsTouchListener implements View.OnTouchListener {
  final BannerAdsView view;
  
  BannerAdsTouchListener(BannerAdsView paramBannerAdsView) {
    this.view = paramBannerAdsView;
  }

  // Pauses the banner rotation (ADS_SWITCH_MESSAGE) while touched and resumes it 3 s after release.
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    // Other actions, such as MOVE, leave any pending switch message untouched.
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      this.view.handler.removeMessages(BannerAdsHandler.ADS_SWITCH_MESSAGE);
      break;
    case MotionEvent.ACTION_UP:
    // CANCEL is handled like UP, so a gesture taken over by a parent still restarts the rotation.
    case MotionEvent.ACTION_CANCEL:
      this.view.handler.sendEmptyMessageDelayed(BannerAdsHandler.ADS_SWITCH_MESSAGE, 3000L); 
      break;
    }
    // Returning false leaves the event unconsumed, so the view's own click and scroll handling
    // still run.
    return false;
  }

}
