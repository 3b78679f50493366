package com.mivaro.market.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the Looper of the thread that creates it, so all view updates for a load happen there.
 */
final class PageableListHandler extends Handler {
  final PageableListView listView;
  
  PageableListHandler(PageableListView listView) {
    this.listView = listView;
  }

  // 4097: data received; 4098: load state (4099 error, 4100 end of list, 4101 empty, 4102 empty text)
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 4098:
      // For 4098, obj must be an Integer. Callers pass the int code, which is autoboxed.
      switch ((Integer) msg.obj) {
      case 4100:
        listView.loader.hideLoading();
        listView.scrollListener.markFinished();
        break;

      case 4101:
        listView.loader.hideLoading();
        // noCache picks the no-cache message over emptyMessage.
        if (listView.noCache) {
          listView.loader.showNoCacheMessage();
        } else {
          listView.loader.showEmpty(listView.emptyMessage);
        }
        break;

      case 4099:
        // An empty list gets a full-page error with a retry action. A list with items keeps them
        // and shows the error in the footer.
        if (listView.items.size() == 0) {
          listView.loader.setRetryListener(new PageableListHandlerCallback(this));
          listView.loader.showError("抱歉，找不到网络信号~~");
        } else {
          listView.scrollListener.showNetworkError();
          listView.loader.hideLoading();
        }
        break;

      case 4102:
        listView.scrollListener.showHint(listView.emptyText);
        listView.loader.hideLoading();
        break;
      }
      break;

    case 4097:
      listView.loader.hideLoading();
      // 4097 always carries the raw response string.
      listView.onDataLoaded((String) msg.obj);
      break;
    }
  }
}
