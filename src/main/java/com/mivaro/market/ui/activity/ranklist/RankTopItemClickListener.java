package com.mivaro.market.ui.activity.ranklist;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

/**
 * Opens the detail screen for the item at the clicked position in the activity's pageable list.
 */
final class RankTopItemClickListener implements AdapterView.OnItemClickListener {
  final RankTopJumpActivity activity;
  
  private RankTopItemClickListener(RankTopJumpActivity paramRankTopJumpActivity) {
    this.activity = paramRankTopJumpActivity;
  }
  
  RankTopItemClickListener(RankTopJumpActivity paramRankTopJumpActivity, byte paramByte) {
    this(paramRankTopJumpActivity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    (new DetailIntentBuilder(this.activity)).setApkModel((BaseApkModel)this.activity.pageableList.getItems().get(paramInt)).build().start();
  }
}
