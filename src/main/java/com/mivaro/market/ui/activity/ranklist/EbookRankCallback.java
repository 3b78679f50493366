package com.mivaro.market.ui.activity.ranklist;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.Rank;
import com.mivaro.market.util.LogUtil;

import java.util.List;

/**
 * Drives the ebook tab's load state from the rank-list request.
 */
final class EbookRankCallback extends RequestCallback {
  final EbookRankFragment fragment;
  
  EbookRankCallback(EbookRankFragment paramEbookRankFragment) {
    this.fragment = paramEbookRankFragment;
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
    // The error state is shown with an empty message.
    fragment.statusView.showError("");
  }
  
  @Override
  public final void onRequestStart() {
    fragment.statusView.showLoading();
  }
  
  @Override
  public final void onSuccess(Object result) {
    String str = (String)result;
    // Content is shown even when parsing yields nothing, and results are appended to rankList
    // without clearing it first.
    fragment.statusView.hideLoading();
    List<Rank> arrayOfRank = EbookRankFragment.parseRankList(str);
    if (arrayOfRank != null && arrayOfRank.size() > 0) {
      fragment.rankList.addAll(arrayOfRank);
      for (Rank rank2 : fragment.rankList) {
        LogUtil.debug(EbookRankFragment.TAG, "rank || " + rank2.toString());
      }
      fragment.adapter.notifyDataSetChanged();
    } 
  }
}
