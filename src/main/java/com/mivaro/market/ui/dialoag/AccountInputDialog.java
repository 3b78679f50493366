package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

/**
 * Asks for an account number and password; its confirm listener checks them, and a failed check
 * shows its reason in the dialog.
 */
public final class AccountInputDialog extends AlertDialog {
    private String headerText;
    private View.OnClickListener confirmListener;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView errorView;

    public AccountInputDialog(Context context) {
        super(context);
    }

    public final void setHeader(String string) {
        this.headerText = string;
    }

    public final void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    public final String getAccount() {
        return accountEdit.getText().toString().trim();
    }

    public final String getPassword() {
        return passwordEdit.getText().toString();
    }

    public final void showAccountEmptyTip(Context context) {
        Toast.makeText(context, R.string.account_empty_tip, Toast.LENGTH_SHORT).show();
    }

    public final void showPasswordEmptyTip(Context context) {
        Toast.makeText(context, R.string.password_empty_tip, Toast.LENGTH_SHORT).show();
    }

    public final void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_input);
        // An AlertDialog keeps its window from taking the soft keyboard until told otherwise.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        new DialogTitleHelper(this, this.headerText);
        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        errorView = (TextView) findViewById(R.id.tv_error);
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(confirmListener);
    }
}
