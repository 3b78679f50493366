/*
 * Load-more hook for PageableListView. When items are already shown, it requests the next page if
 * paging is enabled, or posts end-of-list state 4100 if it is not; an empty list triggers neither.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.util.LoadMoreCallback;

import java.util.concurrent.TimeUnit;

final class PageableListDelayedRetry implements LoadMoreCallback {
  final PageableListView listView;
  
  PageableListDelayedRetry(PageableListView listView) {
    this.listView = listView;
  }
  
  @Override
  public final void onLoadMore() {
    if ((listView.items.size() > 0) && listView.pagingEnabled) {
      // While the list is locked, it sleeps two seconds on the calling thread before requesting,
      // and an interrupt just ends the wait early.
      if (listView.locked) {
        try {
          TimeUnit.SECONDS.sleep(2L);
        } catch (InterruptedException e) {
        }
      }
      listView.requestPage();
    }
    if ((listView.items.size() > 0) && (!listView.pagingEnabled)) {
      listView.handler.sendMessage(listView.handler.obtainMessage(4098, 4100));
    }
  }
}
