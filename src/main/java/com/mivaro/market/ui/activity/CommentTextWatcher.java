/*
 * Keeps the comment screen's counter and submit button in step with the text, counting trimmed
 * characters against a limit of 200.
 */
package com.mivaro.market.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 对评论内容编辑框的监听器
 */
final class CommentTextWatcher implements TextWatcher {
	private int maxLength;
	final CommentActivity activity;

	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
		this.maxLength = 200;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		String text = sequence.toString().trim();
		// For example, "  hello " trims to 5 characters and the counter shows "5/195".
		int restCount = this.maxLength - text.length();
		activity.wordSizeView.setText(text.length() + "/" + restCount);
		// Empty text disables submitting, except when commentType is 3, where the button stays
		// enabled.
		if (text.length() == 0 && activity.commentType != 3) {
			activity.commitButton.setEnabled(false);
		} else {
			activity.commitButton.setEnabled(true);
		}

	}
}
