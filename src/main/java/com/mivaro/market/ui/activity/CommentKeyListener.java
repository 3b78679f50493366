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
        // Only the key-down event (action 0) of key code 66 submits, so one press sends once;
        // returning false lets the key still reach the view.
        if((keyCode == 66 && event.getAction() == 0))
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            activity.commitComment();
        }
        return false;
    }
}
