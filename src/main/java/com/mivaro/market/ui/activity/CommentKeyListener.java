package com.mivaro.market.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentKeyListener implements View.OnKeyListener {
    final CommentActivity activity;

    CommentKeyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down event of the enter key submits, so one press sends once;
        // returning false lets the key still reach the view.
        if((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.commitComment();
        }
        return false;
    }
}
