/*
 * Calls back into the login activity after a request completes. Both the success and the failure
 * paths first run the base callback, then call onLoginSuccess on the activity.
 */
package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginCallback 
 */
final class LoginCallback extends RequestCallback
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginCallback
     */
    final LoginActivity activity;
    
    LoginCallback(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onSuccess(java.lang.Object)
     * @member com.mivaro.market.ui.activity.menu.LoginCallback
     */
    @Override
    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        activity.onLoginSuccess();
    }

    /**
     * (non-Javadoc)
     * @see com.mivaro.market.core.framework.http.RequestCallback#onFailure(java.lang.Throwable, int, java.lang.String)
     * @member com.mivaro.market.ui.activity.menu.LoginCallback
     */
    @Override
    public void onFailure(Throwable arg0, int arg1, String arg2)
    {
        super.onFailure(arg0, arg1, arg2);
        // The failure path ends with the same onLoginSuccess call as the success path, so the
        // activity gets no separate failure notice from this callback.
        activity.onLoginSuccess();
    }
}
