/*
 * Per-row holder for an apk list row with a check box, keeping its views and the
 * CheckableApkAdapter it was created for.
 */
package com.mivaro.market.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.ui.widget.ApkCkeckBox;

final class ApkCheckHolder {
  
  final CheckableApkAdapter adapter;

  ImageView iconView;
  
  TextView nameView;
  
  TextView sizeView;
  
  TextView updateTimeView;
  
  ApkCkeckBox checkBox;
  
  ImageView flagView;
  
  ApkCheckHolder(CheckableApkAdapter adapter) {
    this.adapter = adapter;
  }
}
