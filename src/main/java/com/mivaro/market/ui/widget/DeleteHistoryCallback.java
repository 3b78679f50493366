/*
 * Handles the server reply to a history delete request started by DeleteHistoryClickListener. A
 * JSON body whose result field is "1" triggers the slide view's DeleteCompleteListener. Any other
 * result, a missing field or unparseable text shows the delete-failed toast, and a request failure
 * shows the no-network toast.
 */
package com.mivaro.market.ui.widget;

import android.util.Log;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteHistoryCallback extends RequestCallback {
  final DeleteHistoryClickListener parent;
  
  DeleteHistoryCallback(DeleteHistoryClickListener listener) {
    this.parent = listener;
  }

  @Override
  public final void onSuccess(Object obj) {
    String json = (String) obj;
    Log.d("debug", "---------->t2:" + json);
    try {
      // getString throws JSONException when the result key is absent, so that case also ends in
      // the catch below.
      String result = new JSONObject(json).getString("result");
      // Only the exact text "1" counts as success; every other value falls to the failure toast.
      if ("1".equals(result)) {
        if (this.parent.view.listener != null)
          this.parent.view.listener.onConfirm();
      } else {
        Toast.makeText(this.parent.view.context, this.parent.view.context.getResources().getString(R.string.delete_history_fail), Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(this.parent.view.context, this.parent.view.context.getResources().getString(R.string.delete_history_fail), Toast.LENGTH_SHORT).show();
    }    
    // The base callback runs after the outcome has been handled, whether parsing succeeded or not.
    super.onSuccess(json);
  }
  
  @Override
  public final void onFailure(Throwable t, int strCode, String strMsg) {
    Toast.makeText(this.parent.view.context,  this.parent.view.context.getResources().getString(R.string.delete_history_fail_no_network), Toast.LENGTH_SHORT).show();    
    super.onFailure(t, strCode, strMsg);
  }
}
