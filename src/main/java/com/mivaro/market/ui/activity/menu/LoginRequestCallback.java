package com.mivaro.market.ui.activity.menu;

import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginRequestCallback 
 */
final class LoginRequestCallback extends RequestCallback
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginRequestCallback
     */
    final LoginActivity activity;
    
    LoginRequestCallback(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onStart()
     * @member com.mivaro.market.ui.activity.menu.LoginRequestCallback
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onSuccess(java.lang.Object)
     * @member com.mivaro.market.ui.activity.menu.LoginRequestCallback
     */
    @Override
    public void onSuccess(Object t)
    {
        String t1 = (String)t;
        System.out.println("---------->ttttttt:" + t1);
        super.onSuccess(t1);
        // The raw response string is passed to onLoginSuccess unparsed, after the base callback
        // runs.
        activity.onLoginSuccess(t1);
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onFailure(java.lang.Throwable, int, java.lang.String)
     * @member com.mivaro.market.ui.activity.menu.LoginRequestCallback
     */
    @Override
    public void onFailure(Throwable arg0, int arg1, String arg2)
    {
        super.onFailure(arg0, arg1, arg2);
        // On failure, debug mode is turned off and the loading dialog is dismissed before the
        // toast. The dialog must already exist on the activity.
        App.getInstance();
        App.setDebugMode(false);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.context, "网络异常!", Toast.LENGTH_LONG).show();
    }
}
