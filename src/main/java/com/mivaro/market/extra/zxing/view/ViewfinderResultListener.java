package com.mivaro.market.extra.zxing.view;

import com.google.a.p;
import com.google.a.q;

/**
 * Forwards every point it receives to the viewfinder, which draws it on its next onDraw.
 */
public final class ViewfinderResultListener implements q {

  private final ViewfinderView viewfinder;

  public ViewfinderResultListener(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void a(p point) {
    viewfinder.addPossibleResult(point);
  }

}
