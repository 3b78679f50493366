package com.mivaro.market.ui.activity.menu;

import android.util.Log;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class com.mivaro.market.ui.activity.menu.DeleteHistoryCallback 
 */
final class DeleteHistoryCallback extends RequestCallback
{
    /**
     * The field parent.
     * @member com.mivaro.market.ui.activity.menu.DeleteHistoryCallback
     */
    final DeleteHistoryClickListener parent;
    
    DeleteHistoryCallback(DeleteHistoryClickListener parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object t)
    {
        String t1 = (String)t;
        Log.d("debug", "---------->t:" + t);
        try
        {
            JSONObject result = new JSONObject(t1);
            String resultValue = result.getString("result");
            // Only the string "1" in the result field counts as success. The loaded rows are
            // cleared, the adapter redrawn and the page limit set to 0.
            if ("1".equals(resultValue))
            {
                parent.activity.historyPageList.getItems().clear();
                parent.activity.historyAdapter.notifyDataSetChanged();
                parent.activity.historyPageList.setMaxCount(0);
            }
            else
            {
                Toast.makeText(
                        parent.activity.context,
                        parent.activity.context.getResources().getString(
                                R.string.delete_history_fail), Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e)
        {
            // A body that is not JSON shows the same failure toast. The dialog below is still
            // dismissed.
            e.printStackTrace();
            Toast.makeText(
                    parent.activity.context,
                    parent.activity.context.getResources().getString(
                            R.string.delete_history_fail), Toast.LENGTH_SHORT).show();
        }
        parent.activity.progressDialog.dismiss();
        super.onSuccess(t1);
    }



    @Override
    public void onFailure(Throwable arg0, int arg1, String arg2)
    {
        // Every failure is reported as a network problem, whatever the throwable or status code.
        Toast
                .makeText(
                        parent.activity.context,
                        parent.activity.context.getResources().getString(
                                R.string.delete_history_fail_no_network), Toast.LENGTH_SHORT).show();
        super.onFailure(arg0, arg1, arg2);
    }
}
