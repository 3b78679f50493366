/*
 * Receives the ProgressLevel band that a finished percentage sweep falls into.
 */
package com.mivaro.market.ui.widget;

public interface ProgressLevelListener  {
  void onLevelChanged(ProgressLevel level);
}
