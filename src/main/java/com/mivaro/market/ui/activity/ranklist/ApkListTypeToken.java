/*
 * Gson type token for a List of ApkModel, so the generic element type survives to runtime; it also
 * holds a RankAppActivity reference.
 */
package com.mivaro.market.ui.activity.ranklist;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken extends TypeToken<List<ApkModel>> {
  final RankAppActivity activity;
  
  ApkListTypeToken(RankAppActivity paramRankAppActivity) {
    this.activity = paramRankAppActivity;
  }
}
