/*
 * Passes each click on a login screen view straight to the login activity's onClickView, keeping
 * this listener free of any logic or state of its own beyond the activity reference.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginClickListener 
 */
final class LoginClickListener implements android.view.View.OnClickListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginClickListener
     */
    final LoginActivity activity;
    
    LoginClickListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.LoginClickListener
     */
    @Override
    public void onClick(View v)
    {
        activity.onClickView(v);
    }
}
