/*
 * Keeps the login button enabled and styled only while both the account and password fields
 * contain text. Each edit re-checks both fields, whichever one changed, and the other two watcher
 * callbacks do nothing.
 */
package com.mivaro.market.ui.activity.menu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mivaro.market.R;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginInputLogWatcher
 */
final class LoginInputLogWatcher implements TextWatcher
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginInputLogWatcher
     */
    final LoginActivity activity;

    LoginInputLogWatcher(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     * @member com.mivaro.market.ui.activity.menu.LoginInputLogWatcher
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        // Reads both fields from the activity rather than the edited text s, so the result is the
        // same whichever field this watcher is attached to. For example, account "a" with an empty
        // password leaves the button disabled.
        if (TextUtils.isEmpty(this.activity.accountEdit.getText())
                || TextUtils.isEmpty(this.activity.passwordEdit.getText()))
        {
            // The gray text and not-clickable background make the disabled state visible, not just
            // unclickable.
            this.activity.loginButton.setEnabled(false);
            this.activity.loginButton.setTextColor(this.activity.context.getResources().getColor(
                    R.color.text_gray));
            this.activity.loginButton.setBackgroundResource(R.drawable.btn_regisit_not_clickable);
        }
        else
        {
            // The enabled state pairs white text with the green selector background.
            this.activity.loginButton.setEnabled(true);
            this.activity.loginButton.setTextColor(this.activity.context.getResources().getColor(
                    R.color.white));
            this.activity.loginButton.setBackgroundResource(R.drawable.selector_btn_green_commit);
        }
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     * @member com.mivaro.market.ui.activity.menu.LoginInputLogWatcher
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     * @member com.mivaro.market.ui.activity.menu.LoginInputLogWatcher
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

}
