package com.mivaro.market.ui.dialoag;

import android.view.View;

/**
 * Asks for root; the button stays unclickable until RootRequestHandler has the answer.
 */
final class RootConfirmListener implements View.OnClickListener {
    final QueryRootRequestDialog dialog;

    RootConfirmListener(QueryRootRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.confirmButton.setClickable(false);
        QueryRootRequestDialog.requestRoot(dialog);
    }
}
