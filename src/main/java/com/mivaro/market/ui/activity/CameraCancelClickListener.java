/*
 * Cancel action of the camera prompt in TopBarFragment: it only closes the fragment's
 * cameraDialog, so the scanner is not opened.
 */
package com.mivaro.market.ui.activity;

import android.view.View;

final class CameraCancelClickListener implements View.OnClickListener {
    final TopBarFragment fragment;

    CameraCancelClickListener(TopBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cameraDialog.dismiss();
    }
}
