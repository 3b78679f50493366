/*
 * Default cancel action for ExitDialog: a click just dismisses that dialog.
 */
package com.mivaro.market.ui.dialoag;

import android.view.View;

final class ExitDismissListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitDismissListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
