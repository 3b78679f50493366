package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.mivaro.market.R;

/**
 * A dialog of three buttons whose actions its listener sets.
 */
public final class ThreeButtonDialog extends AlertDialog {
    private ThreeButtonDialogListener listener;

    public ThreeButtonDialog(Context context) {
        super(context);
    }

    /** Must be set before the first show(). */
    public final void setListener(ThreeButtonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_button);
        listener.onButtonsReady((Button) findViewById(R.id.btn_positive),
                (Button) findViewById(R.id.btn_negative), (Button) findViewById(R.id.btn_neutral));
    }
}
