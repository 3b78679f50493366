/*
 * Receives page responses for PageableListView and turns them into handler messages. Non-empty
 * JSON becomes a 4097 data message. Empty results and failures become 4098 state messages, chosen
 * by what the list already holds and whether a usable cache exists.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class PageableListLoadCallback extends RequestCallback {
  final PageableListView listView;
  
  PageableListLoadCallback(PageableListView listView) {
    this.listView = listView;
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onSuccess(Object obj) {
    String result = (String) obj;
    // When cached content was shown, this response replaces it: items and load state are reset,
    // and the footer shows loading.
    if (listView.cacheLoaded) {
      listView.items.clear();
      PageableListView.clearLoadState(listView);
      listView.scrollListener.showLoading();
    }
    // A body that is empty, BOM-only or the literal [] after trimming counts as no data.
    if (CommonUtils.isEmptyOrBom(result) || result.trim().equals("[]")) {
      if (listView.items.size() == 0) {
        PageableListView.onEmptyResult(listView);
      }

      // Example: with 20 items loaded and a nonzero item count, an empty page sends 4100 (end of
      // list). With no items, a nonzero item count, and either no header views or endReached
      // false, keepFooter runs and 4102 shows the hint.
      if ((listView.getItemCount() == 0)
          || ((listView.items.size() == 0)
              && (listView.listView.getHeaderViewsCount() > 0) && listView.endReached)) {
        listView.handler.sendMessage(listView.handler.obtainMessage(4098, 4101));
      }
      else if (listView.items.size() == 0) {
        listView.scrollListener.keepFooter();
        listView.handler.sendMessage(listView.handler.obtainMessage(4098, 4102));
      }
      else {
        listView.handler.sendMessage(listView.handler.obtainMessage(4098, 4100));
      }
      return;
    }
    listView.handler.sendMessage(listView.handler.obtainMessage(4097, result));
  }

  @Override
  public final void onFailure(Throwable t, int strCode, String strMsg) {
    // A non-empty cached copy keeps the list on screen with a footer error. Otherwise the request
    // listener is told the load ended, and the 4099 error state is posted.
    if ((listView.cache.isEnabled())
        && !CommonUtils.isEmptyOrBom(listView.cache.getCachedJson())) {
      listView.scrollListener.showNetworkError();
      listView.loader.hideLoading();
    }
    else {
      if (listView.requestListener != null) {
        listView.requestListener.onComplete();
      }
      listView.handler.sendMessage(listView.handler.obtainMessage(4098, 4099));
    }
  }
}
