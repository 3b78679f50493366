/*
 * Builds a confirm/cancel dialog whose title, message, button texts, OK listener and button mode
 * are set through setters and applied once in onCreate. The setters must run before the dialog is
 * first created, because they only store fields and never touch views that already exist. The
 * cancel button dismisses by default; OK has no default action.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

public final class CommonDialog extends AlertDialog {
    private ImageView imageView;
    private Button    okButton;
    private Button    cancelButton;
    private TextView  messageView;
    private String    titleText;
    private String    messageText;
    private String    okText;
    private String    cancelText;

    private View.OnClickListener okListener;

    /**
     * showOkOnly and showCancelOnly each leave exactly one flag true; with neither called, both
     * buttons show.
     */
    private boolean showOk = true;
    private boolean showCancel = true;
    private Drawable backgroundDrawable;
    private View.OnClickListener cancelListener = new CommonDismissListener(this);
    private int gravity = Gravity.CENTER;

    public CommonDialog(Context context) {
        super(context);
        // The default labels are read from string resources here, so a later setOkText or
        // setCancelText simply overwrites them.
        okText = context.getResources().getString(R.string.button_ok);
        cancelText = context.getResources().getString(R.string.cancel);
    }

    public final void showOkOnly() {
        showOk = true;
        showCancel = false;
    }

    public final void setOkListener(View.OnClickListener onClickListener) {
        this.okListener = onClickListener;
    }

    public final void setTitleText(String string) {
        this.titleText = string;
    }

    public final void showCancelOnly() {
        showOk = false;
        showCancel = true;
    }

    public final void setMessageText(String string) {
        this.messageText = string;
    }

    public final void setOkText(String string) {
        this.okText = string;
    }

    public final void setCancelText(String string) {
        this.cancelText = string;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Title display is handed to DialogTitleHelper with the text stored at this point.
        new DialogTitleHelper(this, this.titleText);
        imageView = (ImageView) findViewById(R.id.image);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        messageView = (TextView) findViewById(R.id.tv_message);
        if (backgroundDrawable != null) {
            imageView.setBackgroundDrawable(backgroundDrawable);
        }
        messageView.setText(messageText);
        messageView.setGravity(gravity);
        // Both flags true shows both buttons, OK alone hides cancel, and otherwise OK is hidden.
        // The final branch would also cover both flags being false, showing only cancel.
        if (showOk && showCancel) {
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (showOk) {
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        // With no OK listener set, tapping OK does nothing and the dialog stays open.
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
    }
}
