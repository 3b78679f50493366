/*
 * Runs when a wallpaper press lasts the full delay scheduled by WallpaperTouchListener. It reports
 * the pressed item to the adapter's long-press listener, then clears the adapter's shared press
 * time.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.BaseWallpaperModel;

final class LongPressRunnable implements Runnable
{
    private View view;
    private int position;
    final WallpaperAdapter adapter;

    private LongPressRunnable(WallpaperAdapter paramWallpaperAdapter,
            View paramView, int paramInt)
    {
        super();
        adapter = paramWallpaperAdapter;
        view = paramView;
        position = paramInt;
    }

    LongPressRunnable(WallpaperAdapter paramWallpaperAdapter, View paramView, int paramInt,
            byte paramByte)
    {
        this(paramWallpaperAdapter, paramView, paramInt);
    }

    public final void run()
    {
        if (adapter.longPressListener != null) {
            OnWallpaperLongPressListener listener = adapter.longPressListener;
            View pressedView = view;
            // The model is looked up by item index when the delay ends, so it reflects the
            // adapter's list at that moment.
            BaseWallpaperModel model = (BaseWallpaperModel)adapter.items.get(position);
            int index = position;
            listener.onItemLongPress(model);
        }
        // Reset even without a listener, so the next down event can schedule a new long press.
        adapter.pressTime = 0L;
    }
}
