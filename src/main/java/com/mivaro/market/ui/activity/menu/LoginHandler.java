/*
 * Receives messages for the login screen and clears the status text when message 1 arrives; every
 * other message is ignored.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.Handler;
import android.os.Message;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginHandler 
 */
final class LoginHandler extends Handler
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginHandler
     */
    final LoginActivity activity;
    
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object.
     */
    LoginHandler(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.stateText.setText("");
                break;

            default:
                break;
        }
    }
}
