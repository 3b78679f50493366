/*
 * Whenever the attached view gains focus, puts both RegisterActivity icons back to their plain
 * drawables, undoing a highlight set by the account or password focus listener; losing focus
 * changes nothing.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.R;

final class ResetFocusIconsListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    ResetFocusIconsListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.usernameIcon.setImageResource(R.drawable.account_icon);
            this.activity.passwordIcon.setImageResource(R.drawable.password_icon);
        }
    }
}
