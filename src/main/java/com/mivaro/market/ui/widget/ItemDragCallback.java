/*
 * Hooks for drag reordering: choosing a target position and reporting an item's move between two
 * positions.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

public interface ItemDragCallback {
  int getDragTarget(int targe);
  void onItemMoved(View view, int from, int to);
}
