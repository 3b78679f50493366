/*
 * Runnable that hides the given AlphaListView's contentView with GONE, so the view stops taking
 * layout space.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

final class AlphaListHideTask implements Runnable {
  final AlphaListView alphaListView; 

  private AlphaListHideTask(AlphaListView alphaListView) {
    this.alphaListView = alphaListView;
  }

  /**
   * The byte argument is ignored; it only selects this constructor over the private one.
   */
  AlphaListHideTask(AlphaListView alphaListView, byte ignored) {
    this(alphaListView);
  }

  @Override
  public final void run() {
    this.alphaListView.contentView.setVisibility(View.GONE);
  }
}
