/*
 * Updates the login form after each edit. It shows the delete-password button while the edited
 * field has text, and enables the login button only when both account and password are filled.
 */
package com.mivaro.market.ui.activity.menu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.market.R;

/**
 * @class com.mivaro.market.ui.activity.menu.LoginInputWatcher
 */
final class LoginInputWatcher implements TextWatcher
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.LoginInputWatcher
     */
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     * @member com.mivaro.market.ui.activity.menu.LoginInputWatcher
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        // This check uses s, the text of the field this watcher is attached to, unlike the login
        // check below, which reads both fields from the activity.
        if (TextUtils.isEmpty(s))
        {
            this.activity.deletePasswordButton.setVisibility(View.GONE);
        }
        else
        {
            this.activity.deletePasswordButton.setVisibility(View.VISIBLE);
        }
        // Same rule as LoginInputLogWatcher: a single empty field, for example a blank password
        // with any account, disables and grays the button.
        if (TextUtils.isEmpty(this.activity.accountEdit.getText())
                || TextUtils.isEmpty(this.activity.passwordEdit.getText()))
        {
            this.activity.loginButton.setEnabled(false);
            this.activity.loginButton.setTextColor(this.activity.context.getResources().getColor(
                    R.color.text_gray));
            this.activity.loginButton.setBackgroundResource(R.drawable.btn_regisit_not_clickable);
        }
        else
        {
            this.activity.loginButton.setEnabled(true);
            this.activity.loginButton.setTextColor(this.activity.context.getResources().getColor(
                    R.color.white));
            this.activity.loginButton.setBackgroundResource(R.drawable.selector_btn_green_commit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Nothing is needed before or during the change; all work happens in afterTextChanged.
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        return;
    }
}
