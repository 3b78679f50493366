/*
 * Callback fired once the server confirms that a history item was deleted.
 */
package com.mivaro.market.ui.widget;

public interface DeleteCompleteListener {
  void onConfirm();
}
