/*
 * Single no-argument callback signalling that a pageable load has completed.
 */
package com.mivaro.market.ui.widget;

public interface PageableCompleteListener {
  void onComplete();
}
