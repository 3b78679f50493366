/*
 * Focus listener for the password field. When its view gains focus, it shows the pressed password
 * icon and resets the account icon to normal; losing focus leaves both icons as they are.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.R;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    PasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.usernameIcon.setImageResource(R.drawable.account_icon);
            this.activity.passwordIcon.setImageResource(R.drawable.password_icon_pressed);
        }
    }
}
