/*
 * Drives PercentSurfaceView's sweep animation in 50 ms steps. Message 1 winds animAngle down to 0,
 * and any other message winds it up to usedAngle. Each step redraws and reposts itself until the
 * target is reached.
 */
package com.mivaro.market.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.market.R;

final class PercentSurfaceHandler  extends Handler {

	final PercentSurfaceView surfaceView;

	PercentSurfaceHandler(PercentSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// stopped is set on every tick and cleared only when the upward sweep lands on usedAngle.
		surfaceView.stopped = true;
		if (msg.what == 1) {
			PercentSurfaceView.decreaseAngle(surfaceView);
			if (surfaceView.animAngle <= 0) {
				surfaceView.animAngle = 0;
				Message message = new Message();
				message.what = 16;
				surfaceView.handler.sendMessageDelayed(message, 50L);
				surfaceView.invalidate();
			} else {
				Message message = new Message();
				message.what = 1;
				surfaceView.handler.sendMessageDelayed(message, 50L);
				surfaceView.invalidate();
			}
		} else {
			// Any what other than 1, including 16, takes this upward branch.
			PercentSurfaceView.increaseAngle(surfaceView);
			if (surfaceView.animAngle >= surfaceView.usedAngle) {
				surfaceView.animAngle = surfaceView.usedAngle;
				surfaceView.invalidate();
				surfaceView.stopped = false;
				if (surfaceView.progressListener != null) {
					// Integer percent of a full circle: 108° gives 30 (GREEN), 252° gives 70
					// (YELLOW), and 256° gives 71 (RED).
					int percent = surfaceView.animAngle * 100 / 360;
					if (percent <= 30) {
						surfaceView.progressListener
								.onLevelChanged(ProgressLevel.GREEN);
					} else if ((percent > 30) && (percent <= 70)) {
						surfaceView.progressListener
								.onLevelChanged(ProgressLevel.YELLOW);
					} else if (percent > 70) {
						surfaceView.progressListener
								.onLevelChanged(ProgressLevel.RED);
					}
				}
				// When animated is set, it is cleared and no toast appears; otherwise the
				// optimization toast is shown once the sweep ends.
				if (surfaceView.animated) {
					surfaceView.animated = surfaceView.animated ? false : true;
				} else
					Toast.makeText(surfaceView.getContext(),
							R.string.optimization_toast, Toast.LENGTH_LONG).show();
			} else {
				Message message = new Message();
				message.what = 16;
				surfaceView.handler.sendMessageDelayed(message, 50L);
				surfaceView.invalidate();
			}
		}
	}
}
