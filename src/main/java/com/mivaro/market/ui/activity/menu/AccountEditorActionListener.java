/*
 * Handles an editor action from the account field's soft keyboard. It makes the password field
 * focusable and nudges the shared scroll view down 20 pixels, while leaving the action itself to
 * the platform.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * @class com.mivaro.market.ui.activity.menu.AccountEditorActionListener 
 */
final class AccountEditorActionListener implements TextView.OnEditorActionListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.AccountEditorActionListener
     */
    final LoginActivity activity;
    
    AccountEditorActionListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     * @member com.mivaro.market.ui.activity.menu.AccountEditorActionListener
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        activity.passwordEdit.setFocusable(true);
        activity.scrollView.scrollBy(0, 20);
        // Returning false marks the action as not consumed, so the platform still applies its own
        // default handling to it.
        return false;
    }
}
