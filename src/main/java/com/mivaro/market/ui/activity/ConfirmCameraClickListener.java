/*
 * Confirm action of the camera prompt in TopBarFragment: it closes cameraDialog, then starts the
 * QR scanner activity through the fragment, using the fragment's host activity as the context.
 */
package com.mivaro.market.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.extra.zxing.activity.CaptureActivity;

final class ConfirmCameraClickListener implements View.OnClickListener {
    final TopBarFragment fragment;

    ConfirmCameraClickListener(TopBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cameraDialog.dismiss();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CaptureActivity.class));
    }
}
