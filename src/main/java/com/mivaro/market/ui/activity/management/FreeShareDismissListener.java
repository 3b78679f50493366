/*
 * Called when a popup on the configure screen is dismissed. It sets the window's alpha back to
 * 1.0, fully opaque, undoing any dimming of the window behind the popup.
 */
package com.mivaro.market.ui.activity.management;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class FreeShareDismissListener implements PopupWindow.OnDismissListener {
    final FreeShareConfigureActivity activity;

    FreeShareDismissListener(FreeShareConfigureActivity freeShareConfigureActivity) {
        this.activity = freeShareConfigureActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        this.activity.getWindow().setAttributes(params);
    }
}
