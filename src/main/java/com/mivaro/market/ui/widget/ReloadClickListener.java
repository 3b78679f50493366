/*
 * Refresh-button handler for ProgressWebView that spins the button and reloads the page.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.market.R;

final class ReloadClickListener implements View.OnClickListener {
  final ProgressWebView webView;

  ReloadClickListener(ProgressWebView pbwb) {
    webView = pbwb;
  }

  @Override
  public final void onClick(View v) {
    // While an animation is attached to the button, a reload is treated as under way, and further
    // taps are ignored.
    if (webView.refreshButton.getAnimation() == null) {
      Context context = webView.getContext();
      Animation ra = AnimationUtils.loadAnimation(context, R.anim.cp_loading_rotate);
      webView.refreshButton.startAnimation(ra);
      webView.loading = false;
      webView.reload();
    }
  }
}
