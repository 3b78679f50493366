package com.mivaro.market.util;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.market.R;

/**
 * Dialog title helper
 */
public final class  DialogTitleHelper {
    
    /**
     * Dialog
     */
    Dialog dialog;
    
    /**
     * Title views
     */
    private TextView titleView;
    /**
     * Assigned only by the constructor that takes a resource id.
     */
    private ImageButton closeButton;
    
    /**
     * Dialog close btn listener
     */
    private View.OnClickListener closeClickListener = new DialogCloseListener(this);

    
    /**
     * Title helper
     * 
     * @param dialog Dialog
     * @param dialogTitle Dialog title
     * @param clickListener Dialog click listener
     */
    public DialogTitleHelper(Dialog dialog, int dialogTitle, 
            View.OnClickListener clickListener) {
        // The close button gets the caller's listener instead of closeClickListener, so pressing
        // it dismisses the dialog only if that listener does. The dialog layout must contain
        // dialog_close and dialog_title, or the calls below throw NullPointerException.
        this.dialog = dialog;
        this.closeButton = (ImageButton) 
                dialog.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(clickListener);
        this.titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(dialogTitle);
    }
    
    /**
     * Dialog title helper
     * 
     * @param dialog Dialog
     * @param titleString Title string
     */
    public DialogTitleHelper(Dialog dialog, String titleString) {
        // Here the close button always dismisses the dialog through DialogCloseListener. The
        // layout must still contain both dialog_close and dialog_title.
        this.dialog = dialog;
        titleView = (TextView) this.dialog.findViewById(R.id.dialog_title);
        this.dialog.findViewById(R.id.dialog_close)
                .setOnClickListener(closeClickListener);
        titleView.setText(titleString);
    }
}
