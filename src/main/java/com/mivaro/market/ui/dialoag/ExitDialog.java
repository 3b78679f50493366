/*
 * Shows an exit confirmation with a title, a message and two buttons. The caller sets texts and
 * listeners before showing, and onCreate applies them once. Cancel dismisses unless
 * setCancelListener replaces it; OK has no default action.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

public final class ExitDialog extends AlertDialog {
    private Button     okButton;
    private Button     cancelButton;
    private TextView   messageView;
    private String     titleText;
    private String     messageText;
    private View.OnClickListener okListener;
    /**
     * The default only dismisses. setCancelListener replaces it, and passing null leaves cancel
     * with no action.
     */
    private View.OnClickListener cancelListener = new ExitDismissListener(this);

    public ExitDialog(Context context) {
        super(context);
    }

    public final void setOkListener(View.OnClickListener onClickListener) {
        this.okListener = onClickListener;
    }

    public final void setTitleText(String string) {
        this.titleText = string;
    }

    public final void setCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    public final void setMessageText(String string) {
        this.messageText = string;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        new DialogTitleHelper(this, this.titleText);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(messageText);
        // A null okListener means tapping OK does nothing and the dialog stays open.
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
    }
}
