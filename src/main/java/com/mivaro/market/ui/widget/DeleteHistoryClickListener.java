/*
 * Click listener for a history item's delete control: it sends a GET to the slide view's deleteUrl
 * and leaves the outcome to DeleteHistoryCallback.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

final class DeleteHistoryClickListener implements View.OnClickListener {
  final SlideToDeleteView view;
  
  DeleteHistoryClickListener(SlideToDeleteView paramSlideToDeleteView) {
    this.view = paramSlideToDeleteView;
  }

  @Override
  public final void onClick(View v) {
    this.view.dataManager.get(this.view.deleteUrl, new DeleteHistoryCallback(this));
  }
}
