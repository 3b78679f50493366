/*
 * Focus listener for the registration username field. When the field gains focus, it shows the
 * pressed account icon and puts the password icon back to normal; losing focus changes nothing.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.R;

final class AccountFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    AccountFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.usernameIcon.setImageResource(R.drawable.account_icon_pressed);
            this.activity.passwordIcon.setImageResource(R.drawable.password_icon);
        }
    }
}
