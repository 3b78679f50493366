/*
 * Click listener that opens the detail screen for the slide view's download model, by building a
 * detail intent from it and starting that intent.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

import com.mivaro.market.util.DetailIntentBuilder;

final class SlideToDeleteActionListener implements View.OnClickListener {
  final SlideToDeleteView view;
  
  SlideToDeleteActionListener(SlideToDeleteView paramSlideToDeleteView) {
    this.view = paramSlideToDeleteView;
  }

  @Override
  public final void onClick(View v) {
    new DetailIntentBuilder(view.context).setApkModel(view.downloadModel).build().start();
  }
}
