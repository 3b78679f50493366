/*
 * Retry action for the full-page network error: it shows the loader, requests the page again, then
 * notifies the optional item trigger listener.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.util.RetryListener;

final class PageableListHandlerCallback implements RetryListener {
  final PageableListHandler handler;
  
  PageableListHandlerCallback(PageableListHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public final void onRetry() {
    handler.listView.loader.showLoading();
    handler.listView.requestPage();

    if (handler.listView.itemListener != null)
      handler.listView.itemListener.onTrigger();
  }
}
