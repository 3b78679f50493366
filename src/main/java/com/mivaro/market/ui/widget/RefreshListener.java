/*
 * Callback with one method, invoked to request a refresh.
 */
package com.mivaro.market.ui.widget;

public interface RefreshListener  {
  void onRefresh();
}
