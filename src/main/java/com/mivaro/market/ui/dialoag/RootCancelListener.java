package com.mivaro.market.ui.dialoag;

import android.view.View;

/**
 * Closes the root request without asking.
 */
final class RootCancelListener implements View.OnClickListener {
    final QueryRootRequestDialog dialog;

    RootCancelListener(QueryRootRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
