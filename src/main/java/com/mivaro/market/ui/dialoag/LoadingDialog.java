package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

/**
 * A titled dialog with a turning wheel and a message, shown while work runs.
 */
public final class LoadingDialog extends AlertDialog {
    private String titleText;
    private String messageText;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public final void setTitleText(String string) {
        this.titleText = string;
    }

    public final void setMessageText(String string) {
        this.messageText = string;
        if (messageView != null) {
            messageView.setText(messageText);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        new DialogTitleHelper(this, this.titleText);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(messageText);
        ImageView wheel = (ImageView) findViewById(R.id.iv_loading);
        wheel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cp_loading_rotate));
    }
}
