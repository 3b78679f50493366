/*
 * Notified when a popup is shown and when it is dismissed.
 */
package com.mivaro.market.ui.widget;

public interface PopupStateListener {
  void onDismiss();
  void onShow();
}
