/*
 * Confirm button listener for checkValidation's dialog: it shows an inline tip when the account or
 * password is empty and otherwise sends both through InnerAppValidator.doValidate.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

final class ValidateClickListener implements View.OnClickListener {
	final InnerAppValidator owner;
    final Context context;
	ValidateClickListener(InnerAppValidator owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	@Override
	public final void onClick(View v) {
		// The account is checked first, so with both fields empty only the account tip shows.
		if (TextUtils.isEmpty(owner.dialog.getAccount())) {
		    owner.dialog.showAccountEmptyTip(context);
		} else if (TextUtils.isEmpty(owner.dialog.getPassword())) {
		    owner.dialog.showPasswordEmptyTip(context);
		} else {
		    InnerAppValidator.doValidate(owner, owner.dialog.getAccount(), owner.dialog.getPassword());
		}
	}
}
