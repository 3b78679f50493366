/*
 * Shows the password field as the active one on the login screen when it gains focus, pressing its
 * icon and mark while clearing the account's, and scrolls the form once.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.R;

/**
 * @class com.mivaro.market.ui.activity.menu.PasswordFocusListener2
 */
final class PasswordFocusListener2 implements android.view.View.OnFocusChangeListener
{
    /**
     * The field host.
     * @member com.mivaro.market.ui.activity.menu.PasswordFocusListener2
     */
    final LoginActivity host;
    
    /**
     * Per-instance flag, so the 20-pixel scroll fires on the first focus only; later focus changes
     * only swap the icons.
     */
    boolean scrolled = false;
    
    PasswordFocusListener2(LoginActivity activity)
    {
        this.host = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     * @member com.mivaro.market.ui.activity.menu.PasswordFocusListener2
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Mirror image of the account field's focus listener, so whichever field last gained focus
        // decides the icons.
        if (hasFocus)
        {
            host.accountSelectedImage.setBackgroundResource(R.drawable.account_icon);
            host.passwordSelectedImage.setBackgroundResource(R.drawable.password_icon_pressed);
            host.accountMarkImage.setVisibility(View.INVISIBLE);
            host.passwordMarkImage.setVisibility(View.VISIBLE);
        }
        if (hasFocus && !scrolled)
        {
            scrolled = true;
            host.scrollView.scrollBy(0, 20);
        }
    }
}
