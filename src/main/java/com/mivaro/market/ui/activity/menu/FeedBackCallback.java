/*
 * Drives the feedback screen during a submit request. The form is swapped for a progress view when
 * the request starts and restored when it ends, with a toast for the outcome. The response is read
 * as JSON, and its result field decides which message is shown.
 */
package com.mivaro.market.ui.activity.menu;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class com.mivaro.market.ui.activity.menu.FeedBackCallback 
 */
final class FeedBackCallback extends RequestCallback
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.FeedBackCallback
     */
    final FeedBackActivity activity;
    
    FeedBackCallback(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onStart()
     * @member com.mivaro.market.ui.activity.menu.FeedBackCallback
     */
    @Override
    public void onStart()
    {
        // Content and progress are swapped here and swapped back at the end of both onSuccess and
        // onFailure.
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onSuccess(java.lang.Object)
     * @member com.mivaro.market.ui.activity.menu.FeedBackCallback
     */
    @Override
    public void onSuccess(Object t)
    {
        String t1 = (String)t;
        Log.i("request", "----------onSuccess" + t1);
        try
        {
            JSONObject result = new JSONObject(t1);
            // A missing or null result field shows no toast, and a result other than "1" or "-2"
            // likewise ends without one.
            if (!result.isNull("result"))
            {
                String resultCode = result.getString("result");
                // Only "1" clears the advice and contact fields; on "-2" the feedback_fast message
                // is shown and the typed text is kept.
                if (resultCode.equals("1"))
                {
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.feedback_success),
                            Toast.LENGTH_SHORT).show();
                    activity.adviseEdit.setText("");
                    activity.contactEdit.setText("");
                }
                else if (resultCode.equals("-2"))
                {
                    Toast.makeText(activity, activity.getString(R.string.feedback_fast),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (JSONException e)
        {
            // A body that is not JSON is only logged, with no toast, and the layouts are still
            // restored below.
            e.printStackTrace();
        }
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.GONE);
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onFailure(java.lang.Throwable, int, java.lang.String)
     * @member com.mivaro.market.ui.activity.menu.FeedBackCallback
     */
    @Override
    public void onFailure(Throwable arg0, int arg1, String arg2)
    {
        // The network-error toast appears only when the device reports no connection; other
        // failures restore the form without a message.
        if (!CommonUtils.isNetworkConnected(activity))
        {
            Toast.makeText(activity, activity.getString(R.string.feedback_net_err),
                    Toast.LENGTH_SHORT).show();
        }
        activity.progressLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
