/*
 * Redraws the memory gauge when ProcessKiller signals. Message 101 calls updateProgress and 102
 * calls setProgress, each with memory figures read at the moment the message is handled; other
 * codes are ignored.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Handler;
import android.os.Message;

final class MemoryHandler extends Handler {
    final ManagementHomeActivity activity;

    MemoryHandler(ManagementHomeActivity managementHomeActivity) {
        this.activity = managementHomeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                this.activity.percentView.updateProgress(ManagementHomeActivity.getAvailableMemory(this.activity.activity), ManagementHomeActivity.getTotalMemory());
                return;
            case 102:
                this.activity.percentView.setProgress(ManagementHomeActivity.getAvailableMemory(this.activity.activity), ManagementHomeActivity.getTotalMemory());
                return;
            default:
                return;
        }
    }
}
