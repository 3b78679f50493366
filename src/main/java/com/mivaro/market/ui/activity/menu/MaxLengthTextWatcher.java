/*
 * Caps the feedback advice field at 240 characters. Whenever an edit pushes the text past that
 * length, it shows a toast and removes the character before the cursor.
 */
package com.mivaro.market.ui.activity.menu;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * @class com.mivaro.market.ui.activity.menu.MaxLengthTextWatcher
 */
final class MaxLengthTextWatcher implements TextWatcher
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.MaxLengthTextWatcher
     */
    final FeedBackActivity activity;
    
    private int selectionStart;
    
    private int selectionEnd;
    
    /**
     * Set by onTextChanged, which the platform calls before afterTextChanged, so it is filled by
     * the time the length is checked.
     */
    private CharSequence lastText;

    MaxLengthTextWatcher(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     * @member com.mivaro.market.ui.activity.menu.MaxLengthTextWatcher
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        // The selection is read from the advice field itself, not derived from s.
        selectionStart = activity.adviseEdit.getSelectionStart();
        selectionEnd = activity.adviseEdit.getSelectionEnd();
        if (lastText.length() > 240)
        {
            Toast.makeText(activity, "最多输入240个字符", Toast.LENGTH_SHORT).show();
            // Removes from one before the cursor up to the selection end. For example, typing a
            // 241st character at the end gives start and end 241, so delete(240, 241) leaves 240
            // characters.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.adviseEdit.setText(s);
            activity.adviseEdit.setSelection(tempSelection);
        }
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     * @member com.mivaro.market.ui.activity.menu.MaxLengthTextWatcher
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     * @member com.mivaro.market.ui.activity.menu.MaxLengthTextWatcher
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        lastText = s;
    }
}
