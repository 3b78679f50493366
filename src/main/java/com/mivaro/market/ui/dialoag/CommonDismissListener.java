/*
 * Default cancel action for CommonDialog: any click dismisses the dialog it was built with.
 */
package com.mivaro.market.ui.dialoag;

import android.view.View;

final class CommonDismissListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
