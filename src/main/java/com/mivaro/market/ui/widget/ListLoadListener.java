/*
 * Receives a loaded list of items of type T.
 */
package com.mivaro.market.ui.widget;

import java.util.List;

public interface ListLoadListener<T> {
  void onLoaded(List<T> items);
}
