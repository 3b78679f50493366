/*
 * Text watcher for registration inputs that blanks the activity's promptText as soon as an edit
 * begins, so an old error does not stay on screen while new input is typed.
 */
package com.mivaro.market.ui.activity.menu;

import android.text.Editable;
import android.text.TextWatcher;

final class ErrorClearingWatcher implements TextWatcher{
	final RegisterActivity activity;

	private ErrorClearingWatcher(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	ErrorClearingWatcher(RegisterActivity registerActivity, byte ignored) {
		this(registerActivity);
	}

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
        // Runs before every change, deletions included, so the message clears on the first
        // keystroke.
        this.activity.promptText.setText("");
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
    
}
