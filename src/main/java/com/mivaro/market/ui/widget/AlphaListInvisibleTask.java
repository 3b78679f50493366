/*
 * Runnable that makes the given AlphaListView's overlayView INVISIBLE, so it keeps its layout
 * space, unlike the hide task that uses GONE.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

final class AlphaListInvisibleTask implements Runnable {
  final AlphaListView alphaListView; 

  private AlphaListInvisibleTask(AlphaListView alphaListView) {
    this.alphaListView = alphaListView;
  }

  /**
   * The byte argument is ignored and only picks this overload.
   */
  AlphaListInvisibleTask(AlphaListView alphaListView, byte ignored) {
    this(alphaListView);
  }

  @Override
  public final void run() {
    this.alphaListView.overlayView.setVisibility(View.INVISIBLE);
  }
}
