/*
 * Turns raw touches on one wallpaper image into a tap or a long press. Each press is timed against
 * the adapter's shared pressTime, and LongPressRunnable is scheduled on the adapter's handler. The
 * listener also swaps the panel background between pressed and normal.
 */
package com.mivaro.market.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.BaseWallpaperModel;

final class WallpaperTouchListener implements View.OnTouchListener
{
    private View view;
    private BaseWallpaperModel model;
    private int position;
    final WallpaperAdapter adapter;
    private LongPressRunnable longPressRunnable;

    public WallpaperTouchListener(
            WallpaperAdapter paramWallpaperAdapter, View paramView,
            BaseWallpaperModel paramBaseWallpaperModel, int paramInt )
    {
        super();
        adapter = paramWallpaperAdapter;
        view = paramView;
        model = paramBaseWallpaperModel;
        position = paramInt;
        longPressRunnable = new LongPressRunnable( paramWallpaperAdapter,
                paramView, paramInt, ( byte ) 0 );
    }

    public final boolean onTouch( View paramView,
            MotionEvent paramMotionEvent )
    {
        long curTime = System.currentTimeMillis();
        switch ( paramMotionEvent.getAction() )
        {
            // Any action other than down, up and cancel, such as a move, shows the pressed
            // background.
            default:
                view.setBackgroundResource( R.drawable.bg_item_pressed);
                break;
            case 0:
                // Action 0 is ACTION_DOWN. A long press is scheduled only when none is pending,
                // since pressTime is shared by every item.
                if ( adapter.pressTime == 0L )
                {
                    adapter.pressTime = System.currentTimeMillis();
                    adapter.handler.postDelayed( longPressRunnable, 2000L );
                }
                break;
            case 1:
                // Action 1 is ACTION_UP: a release within 2000 ms counts as a tap, then execution
                // falls through to the cancel handling below.
                if ( curTime - adapter.pressTime < 2000L
                        && adapter.itemClickListener != null )
                {
                    adapter.itemClickListener.onItemClick( model, position );
                }
            case 3:
                view.setBackgroundResource( R.drawable.bg_item_normal );
                // Action 3 is ACTION_CANCEL. Under 2000 ms, the pending long press is removed and
                // pressTime cleared; otherwise LongPressRunnable clears pressTime.
                if ( curTime - adapter.pressTime < 2000L )
                {
                    adapter.handler.removeCallbacks( longPressRunnable );
                    adapter.pressTime = 0L;
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
