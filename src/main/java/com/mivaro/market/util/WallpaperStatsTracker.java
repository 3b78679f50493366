package com.mivaro.market.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 壁纸浏览统计：记录每张壁纸的浏览次数、浏览时长和设为壁纸的次数，stop 时写入日志
 */
public final class WallpaperStatsTracker {
    private static final String TAG = "WallpaperStatsTracker";

    private final Map<Integer, Integer> viewCounts = new HashMap<Integer, Integer>();
    private final Map<Integer, Long> viewTimes = new HashMap<Integer, Long>();
    private final Map<Integer, Integer> setCounts = new HashMap<Integer, Integer>();

    /** The wallpaper being viewed, or -1 when none is. */
    private int currentId = -1;
    private long viewStart;

    /**
     * Starts a session with its first wallpaper.
     */
    public final void start(int infoId) {
        currentId = -1;
        trackView(infoId);
    }

    /**
     * Ends the timing of the wallpaper shown before and counts a view of this one.
     */
    public final void trackView(int infoId) {
        endView();
        currentId = infoId;
        viewStart = SystemClock.elapsedRealtime();
        Integer count = viewCounts.get(infoId);
        viewCounts.put(infoId, count == null ? 1 : count + 1);
    }

    final void trackSet(int infoId) {
        Integer count = setCounts.get(infoId);
        setCounts.put(infoId, count == null ? 1 : count + 1);
    }

    /**
     * Ends the session and logs what it counted.
     */
    public final void stop() {
        endView();
        for (Map.Entry<Integer, Integer> entry : viewCounts.entrySet()) {
            Integer sets = setCounts.get(entry.getKey());
            LogUtil.debug(TAG, "wallpaper " + entry.getKey() + ": views=" + entry.getValue() + ", ms="
                    + viewTimes.get(entry.getKey()) + ", sets=" + (sets == null ? 0 : sets));
        }
    }

    public final void release() {
        currentId = -1;
        viewCounts.clear();
        viewTimes.clear();
        setCounts.clear();
    }

    private void endView() {
        if (currentId != -1) {
            Long time = viewTimes.get(currentId);
            long viewed = SystemClock.elapsedRealtime() - viewStart;
            viewTimes.put(currentId, time == null ? viewed : time + viewed);
            currentId = -1;
        }
    }
}
