package com.mivaro.market.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times how long each wallpaper is looked at; the viewing times go to the log.
 */
public final class WallpaperStatsTracker {
	private static final String TAG = "WallpaperStats";

	private String currentId;
	private long startTime;

	public void start(String infoId) {
		currentId = infoId;
		startTime = SystemClock.elapsedRealtime();
	}

	/** The pager moved on to another wallpaper. */
	public void trackView(String infoId) {
		stop();
		start(infoId);
	}

	public void stop() {
		if (currentId != null) {
			Log.d(TAG, "viewed " + currentId + " for " + (SystemClock.elapsedRealtime() - startTime) + " ms");
			currentId = null;
		}
	}

	public void release() {
		stop();
	}
}
