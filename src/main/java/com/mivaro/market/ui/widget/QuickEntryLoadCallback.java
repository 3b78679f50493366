/*
 * Handles the quick-entry fetch. An empty or BOM-only response hides the entry list; any other
 * body saves the entry store and then loads the JSON into the view.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class QuickEntryLoadCallback extends RequestCallback {
  final QuickEntryView view;
  
  QuickEntryLoadCallback(QuickEntryView paramQuickEntryView) {
    this.view = paramQuickEntryView;
  }
  
  @Override
  public final void onStart() {
  }

  @Override
  public final void onSuccess(Object obj) {
    String json = (String) obj;
    if (CommonUtils.isEmptyOrBom(json)) {
      this.view.entryList.setVisibility(View.GONE);
      return;
    }
    this.view.entryStore.save();
    this.view.loadFromJson(json);
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
  }

}
