/*
 * Fallback action for any TipDialog button without its own listener: the click dismisses the
 * dialog.
 */
package com.mivaro.market.ui.dialoag;

import android.view.View;

final class TipDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    TipDismissListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
