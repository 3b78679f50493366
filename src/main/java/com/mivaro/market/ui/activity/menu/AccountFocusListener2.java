/*
 * Shows the account field as the active one on the login screen whenever it gains focus, by
 * swapping the account and password icons and marks, and scrolls the form once.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.R;

/**
 * @class com.mivaro.market.ui.activity.menu.AccountFocusListener2
 */
final class AccountFocusListener2 implements android.view.View.OnFocusChangeListener
{
    /**
     * The field host.
     * @member com.mivaro.market.ui.activity.menu.AccountFocusListener2
     */
    final LoginActivity host;
    
    /**
     * Set after the first scroll, so the 20-pixel scroll happens once per listener instance even
     * if focus returns many times.
     */
    boolean scrolled = false;
    
    AccountFocusListener2(LoginActivity activity)
    {
        host = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     * @member com.mivaro.market.ui.activity.menu.AccountFocusListener2
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus changes nothing here; the icons are only swapped when this field gains
        // focus.
        if (hasFocus)
        {
            host.accountSelectedImage.setBackgroundResource(R.drawable.account_icon_pressed);
            host.passwordSelectedImage.setBackgroundResource(R.drawable.password_icon);
            host.accountMarkImage.setVisibility(View.VISIBLE);
            host.passwordMarkImage.setVisibility(View.INVISIBLE);
        }
        if (hasFocus && !scrolled)
        {
            scrolled = true;
            host. scrollView.scrollBy(0, 20);
        }
    }
}
