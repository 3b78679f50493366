/*
 * Forwards each candidate point that ZXing's decoder reports through ResultPointCallback to a
 * ViewfinderView, which collects it for its next draw.
 */
package com.mivaro.market.extra.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultListener implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderResultListener(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.addPossibleResult(point);
  }

}
