/*
 * Opens the app detail screen for the tapped row of RankAppActivity's pageable list, using the
 * click position directly as the index into its items.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class RankTopItemClickListener implements AdapterView.OnItemClickListener {
  final RankAppActivity activity;
  
  private RankTopItemClickListener(RankAppActivity paramRankAppActivity) {
    this.activity = paramRankAppActivity;
  }
  
  /**
   * The byte parameter is ignored; this constructor only forwards to the private one.
   */
  RankTopItemClickListener(RankAppActivity paramRankAppActivity, byte paramByte) {
    this(paramRankAppActivity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    (new DetailIntentBuilder(this.activity)).setApkModel((BaseApkModel)this.activity.pageableList.getItems().get(paramInt)).build().start();
  }
}
