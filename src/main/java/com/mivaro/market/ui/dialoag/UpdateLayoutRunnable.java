/*
 * Sizes the update dialog's icon and message text from the content layout's measured width.
 */
package com.mivaro.market.ui.dialoag;

import com.mivaro.market.App;
import com.mivaro.market.util.CommonUtils;

final class UpdateLayoutRunnable implements Runnable {
    final UpdateDialog dialog;

    UpdateLayoutRunnable(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    public final void run() {
        // Subtracts three 25-unit margins scaled by density. A width of 600 at scaled density 2
        // leaves 450, giving a 112-pixel square icon and a 32.14-pixel font.
        float layoutWidth = ((float) this.dialog.contentLayout.getWidth())
                - (25.0f * App.getScaledDensity() * 3.0f);
        CommonUtils.setViewSize(this.dialog.iconView, (int) (layoutWidth * 0.25d),
                (int) (layoutWidth * 0.25d));
        this.dialog.messageView.setIncludeFontPadding(false);
        // Unit 0 sets the size in raw pixels, so the font tracks the layout width rather than user
        // font scaling.
        this.dialog.messageView.setTextSize(0, (1.0f * layoutWidth) / 14.0f);
    }
}
