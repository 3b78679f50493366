/*
 * Confirmation dialog for a scanning result. The setters and setTitle only store the message,
 * title, OK label and listeners in fields, and onCreate inflates the layout and pushes those
 * values into the views. onCreate runs when the dialog is first shown, so every setter has to be
 * called before show(). Calls made afterwards change the fields but not the views that are already
 * built.
 */
package com.mivaro.market.extra.zxing.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

public final class ScanningCheckDialog extends AlertDialog {
  private int titleResId;
  private String message;
  private View.OnClickListener checkListener;
  private View.OnClickListener okListener;
  private View.OnClickListener cancelListener;

  /**
   * Default OK label. useOpenLabel swaps it for the open string, and the change only shows if it
   * is made before onCreate.
   */
  private int okText = R.string.dialog_confirm;
  private TextView messageView;
  private Button okButton;
  private Button cancelButton;
  
  public ScanningCheckDialog(Context context) {
	  super(context);
  }
  
  public final void useOpenLabel() {
    okText = R.string.dialog_open;
  }

  public final void setCheckListener(View.OnClickListener listener) {
    this.checkListener = listener;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final void setOkListener(View.OnClickListener listener) {
    this.okListener = listener;
  }

  public final void setCancelListener(View.OnClickListener listener) {
    this.cancelListener = listener;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_scanning_check);
    // Passes the stored title resource and check listener on. titleResId is still 0 if setTitle
    // was never called.
    new DialogTitleHelper(this, titleResId, checkListener);
    okButton = (Button) findViewById(R.id.scanning_check_ok);
    cancelButton = (Button) findViewById(R.id.scanning_check_cancel);
    messageView = (TextView) findViewById(R.id.scanning_check_message);
    messageView.setText(message);
    okButton.setText(okText);
    okButton.setOnClickListener(okListener);
    cancelButton.setOnClickListener(cancelListener);
    // Touches outside the dialog do not dismiss it.
    setCanceledOnTouchOutside(false);
  }
  
  // Only stores the title resource; it is applied by DialogTitleHelper in onCreate.
  @Override
  public final void setTitle(int resid) {
	titleResId = resid;
  }
}
