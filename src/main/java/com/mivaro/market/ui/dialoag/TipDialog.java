/*
 * General prompt dialog with up to three buttons and an optional check box, configured through
 * setters before showing and built once in onCreate. The middle button appears only when its text
 * is not blank. hideCancel removes the cancel button, and the check row shows only when the
 * two-argument constructor received non-empty text. getCheckBox returns null until onCreate has
 * run.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.CommonUtils;

public final class TipDialog extends AlertDialog {
    Context context;

    private TextView    titleView;
    private TextView    messageView;
    private Button      confirmButton;
    private Button      middleButton;
    private Button      cancelButton;
    private ViewGroup   rootLayout;
    private ViewGroup   checkLayout;
    private CheckBox    checkBox;
    /**
     * With no setters called, the dialog shows this title, an empty message, confirm and cancel,
     * and no middle button, because middleText starts empty.
     */
    private String      titleText = "提示";
    private String      messageText = "";
    private String      confirmText = "确定";
    private String      middleText = "";
    private String      cancelText = "取消";
    private String      checkText;
    /**
     * Only hideCancel changes this, and nothing sets it back to VISIBLE on the same instance.
     */
    private int         cancelVisibility = View.VISIBLE;

    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;
    private View.OnClickListener cancelListener;

    /**
     * Shared fallback for all three buttons: each uses its own listener if one was set, otherwise
     * this one. Setting only a confirm listener, for example, leaves middle and cancel simply
     * closing the dialog.
     */
    View.OnClickListener dismissListener = new TipDismissListener(this);

    public TipDialog(Context context) {
        this(context, null);
    }

    /**
     * A null or empty checkText means onCreate never makes the check row visible.
     */
    public TipDialog(Context context, String checkText) {
        super(context);
        this.context = context;
        this.checkText = checkText;
    }

    public final CheckBox getCheckBox() {
        return checkBox;
    }

    public final void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    public final void setTitleText(String string) {
        this.titleText = string;
    }

    public final void hideCancel() {
        this.cancelVisibility = View.GONE;
    }

    public final void setMiddleListener(View.OnClickListener onClickListener) {
        this.middleListener = onClickListener;
    }

    public final void setMessageText(String string) {
        this.messageText = string;
    }

    public final void setCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    public final void setConfirmText(String string) {
        this.confirmText = string;
    }

    public final void setCancelText(String string) {
        this.cancelText = string;
    }

    public final void setMiddleText(String string) {
        this.middleText = string;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // The same sizing rule as the root dialog, taken from the stored context: a 720 x 1280
        // screen gives a 576-pixel width and a 192-pixel minimum message height.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.15);
        titleView = (TextView) findViewById(R.id.tip_title);
        messageView = (TextView) findViewById(R.id.tip_msg);
        confirmButton = (Button) findViewById(R.id.tip_confirm);
        middleButton = (Button) findViewById(R.id.tip_middle);
        cancelButton = (Button) findViewById(R.id.tip_cancle);
        rootLayout = (ViewGroup) findViewById(R.id.tip_root);
        checkLayout = (ViewGroup) findViewById(R.id.check_layout);
        // set title text
        titleView.setText(this.titleText);
        messageView.setText(messageText);
        confirmButton.setText(confirmText);
        // When CommonUtils.isBlank holds for middleText, the middle button is hidden and its text
        // is left unset.
        if (CommonUtils.isBlank(middleText)) {
            middleButton.setVisibility(View.GONE);
        } else {
            middleButton.setText(middleText);
            middleButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setVisibility(this.cancelVisibility);
        cancelButton.setText(cancelText);
        checkBox = (CheckBox) findViewById(R.id.check);
        // TextUtils.isEmpty is true for null or "", so only non-empty text shows the row. The
        // check box is looked up either way, so getCheckBox returns it after onCreate.
        if (!TextUtils.isEmpty(this.checkText)) {
            checkBox.setText(checkText);
            checkLayout.setVisibility(View.VISIBLE);
        }
        // specify dialog width
        rootLayout.getLayoutParams().width = width;
        messageView.setMinimumHeight(height);
        // init listener
        if (confirmListener == null) {
            confirmButton.setOnClickListener(dismissListener);
        } else {
            confirmButton.setOnClickListener(confirmListener);
        }
        if (middleListener == null) {
            middleButton.setOnClickListener(dismissListener);
        } else {
            middleButton.setOnClickListener(middleListener);
        }
        if (cancelListener == null) {
            cancelButton.setOnClickListener(dismissListener);
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }
    }
}
